/*
 * Three named states a result can be in: success, error or loading.
 */
package com.lorvalio.cat.enums;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
