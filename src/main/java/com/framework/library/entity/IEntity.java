/*
 * Marker type for entities, making every implementor Java-serializable.
 */
package com.framework.library.entity;

import java.io.Serializable;

public interface IEntity extends Serializable {}
