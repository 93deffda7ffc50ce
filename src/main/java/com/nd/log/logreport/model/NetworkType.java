/*
 * Connection kinds that NetMonitor turns into "wifi", "mobile" or "none".
 */
package com.nd.log.logreport.model;

public enum NetworkType
{
  TypeWifi, TypeMobile, TypeUnknown, TypeNotConnect;
}
