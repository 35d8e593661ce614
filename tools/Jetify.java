// Run by tools/android.sh on the AARs that are built against the old support library
// (SmartRefreshLayout 2): Jetifier rewrites their android.support references to AndroidX.
// Usage: java -cp <jetifier-processor class path> tools/Jetify.java in.aar out.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Builds a Jetifier processor from the default mapping config and transforms the single archive
 * args[0] into args[1]. With fewer than two arguments, main fails with an index exception after
 * the processor is built and before anything is written.
 */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
