/*
 * Empty model class with no state, kept by the presenter.
 */
package com.dranemex.escort.mvp.activity.guide;

public class GuidePagerModel {
}
