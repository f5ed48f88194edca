package com.framework.tangerino;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.framework.tangerino";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 202110181;
  public static final String VERSION_NAME = "6.18.1";
  public static final String API = "https://api.timeclock.example/api/";
  public static final String FACIAL_RECOGNITION = "https://facial.timeclock.example/api/";
  public static final String SERVER_URL = "http://app.timeclock.example/Timeclock/ws/";
  public static final String QUIZ_URL = "https://quiz.timeclock.example/api/";

  public static final String ENVIRONMENT = "RELEASE";
  public static final String S3_BUCKET = "timeclock-resources";
  public static final String S3_REGION = "us-east-1";
  public static final String S3_URL = "https://timeclock-resources.storage.example/";
}
