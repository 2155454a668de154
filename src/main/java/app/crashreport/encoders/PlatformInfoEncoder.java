/*
 * Writes a platform-info object into a Firebase encoder context as four named fields, one after
 * another. A single shared INSTANCE serves every call, and the FieldDescriptor constants supply
 * the output names.
 */
package app.crashreport.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class PlatformInfoEncoder implements ObjectEncoder {
    public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();
    public static final FieldDescriptor PLATFORM = FieldDescriptor.of("platform");
    public static final FieldDescriptor VERSION = FieldDescriptor.of("version");
    public static final FieldDescriptor BUILD_VERSION = FieldDescriptor.of("buildVersion");
    public static final FieldDescriptor JAILBROKEN = FieldDescriptor.of("jailbroken");

    @Override
    public void encode(Object obj, Object ctx) throws IOException {
        // The double cast means obj must be a PlatformInfo. Any other type throws
        // ClassCastException before any field is written.
        PlatformInfo platformInfo = (PlatformInfo) ((PlatformInfoBase) obj);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        context.add(PLATFORM, platformInfo.platform);
        context.add(VERSION, platformInfo.version);
        context.add(BUILD_VERSION, platformInfo.buildVersion);
        context.add(JAILBROKEN, platformInfo.jailbroken);
    }
}
