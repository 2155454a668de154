package c5;

/** A boolean a lambda can change (Kotlin's Ref.BooleanRef, field under the name the code uses). */
public final class o_2 implements java.io.Serializable {
    public boolean a;
}
