package com.lorvalio.cat.model;

/**
 * Declares a class with no fields or methods, so every instance carries no data.
 */
public class TranspondModel {
}
