// Stand-in for the SpinKit animation drawable base; carries nothing.
package com.github.ybq.android.spinkit.sprite;

public abstract class Sprite {
}
