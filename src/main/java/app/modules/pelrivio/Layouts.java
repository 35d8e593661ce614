/*
 * Re-exports five layout ids, each under the exact spelling of its R name; they are the ints an
 * inflater or setContentView takes.
 */
package app.modules.pelrivio;

import com.fenvolin.yantaibus.R;

/**
 * Layouts of the bus-circle tab, its article rows and the picture grid.
 */
public final class Layouts {
    public static final int layout_bus_circle = R.layout.layout_bus_circle;
    public static final int layout_single_image = R.layout.layout_single_image;
    public static final int layout_triple_image = R.layout.layout_triple_image;
    public static final int layout_add_pic = R.layout.layout_add_pic;
    public static final int layout_pic = R.layout.layout_pic;
}
