package c5;

/** An int a lambda can change (Kotlin's Ref.IntRef, field under the name the code uses). */
public final class p_2 implements java.io.Serializable {
    public int a;
}
