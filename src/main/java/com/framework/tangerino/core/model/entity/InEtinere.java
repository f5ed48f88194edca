/*
 * Persists one interval tied to a Funcionario through the funcionario column, holding start and
 * end dates; the database assigns the id on insert and equality compares only that id.
 */
package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false, of = "id")
public class InEtinere extends BaseEntity {

 @DatabaseField(generatedId = true, index = true)
 private Long id;
 @DatabaseField(foreign = true, foreignAutoRefresh = true, index = true, columnName = "funcionario")
 private Funcionario funcionario;
 /**
  * DATE_STRING stores each Date as formatted text rather than as a numeric timestamp.
  */
 @DatabaseField(dataType = DataType.DATE_STRING)
 private Date dataStart;
 @DatabaseField(dataType = DataType.DATE_STRING)
 private Date dataEnd;
 
}
