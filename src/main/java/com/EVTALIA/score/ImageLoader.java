/*
 * Empty class with no fields or methods.
 */
package com.EVTALIA.score;

public class ImageLoader {
}
