/*
 * Empty package-private class that declares no fields or methods.
 */
package com.nd.hy.android.download.core.service;

class ServiceMarker {
}
