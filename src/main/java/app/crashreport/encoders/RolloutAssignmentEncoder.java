/*
 * Writes a rollout-assignment object into a Firebase encoder context as four named fields:
 * variant, parameter key, parameter value and template version. A single shared INSTANCE serves
 * every call, and each FieldDescriptor constant gives the name a value is written under.
 */
package app.crashreport.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements ObjectEncoder {
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
    public static final FieldDescriptor ROLLOUT_VARIANT = FieldDescriptor.of("rolloutVariant");
    public static final FieldDescriptor PARAMETER_KEY = FieldDescriptor.of("parameterKey");
    public static final FieldDescriptor PARAMETER_VALUE = FieldDescriptor.of("parameterValue");
    public static final FieldDescriptor TEMPLATE_VERSION = FieldDescriptor.of("templateVersion");

    @Override
    public void encode(Object obj, Object ctx) throws IOException {
        // obj must be a RolloutAssignment, or the cast throws ClassCastException and nothing is
        // added to the context.
        RolloutAssignment rolloutAssignment = (RolloutAssignment) ((RolloutAssignmentBase) obj);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        context.add(ROLLOUT_VARIANT, rolloutAssignment.rolloutVariant);
        context.add(PARAMETER_KEY, rolloutAssignment.parameterKey);
        context.add(PARAMETER_VALUE, rolloutAssignment.parameterValue);
        context.add(TEMPLATE_VERSION, rolloutAssignment.templateVersion);
    }
}
