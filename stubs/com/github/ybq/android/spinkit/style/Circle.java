// Stand-in for the SpinKit circle animation; carries nothing.
package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Circle extends Sprite {
}
