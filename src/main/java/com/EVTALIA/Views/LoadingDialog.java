/*
 * Empty class with no fields or methods.
 */
package com.EVTALIA.Views;

public class LoadingDialog {
}
