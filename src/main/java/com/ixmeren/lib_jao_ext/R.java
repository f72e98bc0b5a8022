package com.ixmeren.lib_jao_ext;

public final class R {
    private R() {
    }
}
