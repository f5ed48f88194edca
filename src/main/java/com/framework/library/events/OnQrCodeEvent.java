/*
 * Event carrying a Funcionario; Lombok generates the all-args constructor, accessors, equals,
 * hashCode and toString.
 */
package com.framework.library.events;

import com.framework.tangerino.core.model.entity.Funcionario;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class OnQrCodeEvent extends BaseEvent {
    private Funcionario funcionario;
}
