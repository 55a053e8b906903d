// Stand-in for EasyFloat's SidePattern (EasyFloat is not served): the screen edge a float sticks to after a drag.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    RIGHT,
    BOTTOM
}
