// Stand-in for Fast Android Networking's Priority, written for this project: callers pass one; the stand-in sends in order.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
