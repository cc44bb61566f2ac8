/*
 * Empty type whose subclasses inherit Serializable, so they can be put into a Bundle.
 */
package com.EVTALIA.score;

import java.io.Serializable;

public  class SerialHolder implements Serializable {
}
