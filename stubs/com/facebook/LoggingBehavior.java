// Stand-in for Facebook's LoggingBehavior (Facebook login is not rebuilt).
package com.facebook;

public enum LoggingBehavior {
}
