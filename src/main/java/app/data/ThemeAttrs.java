package app.data;

public abstract class ThemeAttrs {

    // Attribute resource ids of a styleable.
    public static final int[] themeAttributes = {16843364, 2130903269, 2130903510, 2130903514, 2130904046, 2130904268};
}
