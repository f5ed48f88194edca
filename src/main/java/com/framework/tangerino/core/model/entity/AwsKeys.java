/*
 * Holds an AWS access key and secret key, bound by Gson to the JSON fields a_ak and a_sk.
 */
package com.framework.tangerino.core.model.entity;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AwsKeys {

    @SerializedName("a_ak")
    private String AwsAK;
    @SerializedName("a_sk")
    private String AwsSK;
}
