package com.ralvalor.im.base.frame;

/**
 * The presenter side of a screen: an Activity, Fragment or adapter its view talks to.
 */
public interface Presenter {
}
