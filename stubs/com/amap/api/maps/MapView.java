// Stand-in for AMap's com.amap.api.maps.MapView: AMap's map SDK renders natively and can't run
// here. A real FrameLayout that layouts can hold, drawing no map; its AMap keeps what is added and
// where the camera is. The lifecycle calls are accepted; after onDestroy the map calls back no more.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
        getMap().destroyed = true;
    }

    public final void onSaveInstanceState(Bundle outState) {
    }
}
