package ui.holder;

import G3.g_2;

import L3.j_2;
import L3.s_2;
import L3.t_2;

import O4.A_2;

import T3.o_2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import i2.m_2;

import j2.e_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import o1.f_2;
import o1.h;

import q1.i_2;
import q1.q_2;

import q5.I_2;
import q5.z_2;

import ru.weltedex.analogilekarstv.views.CustomSearchBar;
import ru.weltedex.analogilekarstv.views.FrameLoadingState;
import ru.weltedex.analogilekarstv.views.LearnOverlayLayout;

import s4.S_2;
import s4.f0_2;
import s4.l_2;

import v4.n_2;

/**
 * The meaning and type of the five fields depend on which constructor ran. kind records that, and
 * get() picks its branch by kind.
 */
public final class ComponentContainer implements L3.c_2, k2.b_2, u4.b_2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object fallback;

    public ComponentContainer(L3.b_2 component, L3.c_2 delegate) {
        this.kind = 7;
        HashSet directDependencies = new HashSet();
        HashSet providerDependencies = new HashSet();
        HashSet deferredDependencies = new HashSet();
        HashSet setDependencies = new HashSet();
        HashSet setProviderDependencies = new HashSet();
        // Delivery 0 means direct, 2 means deferred, and anything else means provider.
        // Multiplicity 2 turns direct and provider entries into their set forms, while deferred
        // entries ignore it.
        for (j_2 dependency : (Set<j_2>) component.c) {
            int delivery = dependency.c;
            int multiplicity = dependency.b;
            boolean isDirect = delivery == 0;
            s_2 qualified = dependency.a_5;
            if (isDirect) {
                if (multiplicity == 2) {
                    setDependencies.add(qualified);
                } else {
                    directDependencies.add(qualified);
                }
            } else if (delivery == 2) {
                deferredDependencies.add(qualified);
            } else if (multiplicity == 2) {
                setProviderDependencies.add(qualified);
            } else {
                providerDependencies.add(qualified);
            }
        }
        Set set = component.g;
        // A non-empty component.g makes i4.a_2 requestable through a(), which then hands out a
        // t_2.
        if (!set.isEmpty()) {
            directDependencies.add(s_2.a(i4.a_2.class));
        }
        this.primary = Collections.unmodifiableSet(directDependencies);
        this.secondary = Collections.unmodifiableSet(providerDependencies);
        this.tertiary = Collections.unmodifiableSet(deferredDependencies);
        this.quaternary = Collections.unmodifiableSet(setDependencies);
        Collections.unmodifiableSet(setProviderDependencies);
        this.fallback = delegate;
    }

    public ComponentContainer(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
        this.quaternary = obj4;
        this.fallback = obj5;
    }

    public ComponentContainer(FrameLayout frameLayout, View view, View view2, View view3, View view4, View view5, int i) {
        this.kind = i;
        this.primary = view;
        this.secondary = view2;
        this.tertiary = view3;
        this.quaternary = view4;
        this.fallback = view5;
    }

    /**
     * The first layout is not kept. The view goes to quaternary and the container view to
     * tertiary, the opposite of the parameter order.
     */
    public ComponentContainer(LearnOverlayLayout learnOverlayLayout, LearnOverlayLayout learnOverlayLayout2, CustomSearchBar customSearchBar, View view, FragmentContainerView fragmentContainerView, q_2 errorLayout) {
        this.kind = 1;
        this.primary = learnOverlayLayout2;
        this.secondary = customSearchBar;
        this.quaternary = view;
        this.tertiary = fragmentContainerView;
        this.fallback = errorLayout;
    }

    public ComponentContainer(Context context, i_2 taskExecutor) {
        this.kind = 10;
        Context applicationContext = context.getApplicationContext();
        c5.i_2.d("context.applicationContext", applicationContext);
        // Each helper gets the application context. The three o1.a_2 instances differ only in the
        // last argument: 0, 1 and 2.
        o1.a_2 first = new o1.a_2(applicationContext, taskExecutor, 0);
        Context applicationContext2 = context.getApplicationContext();
        c5.i_2.d("context.applicationContext", applicationContext2);
        o1.a_2 second = new o1.a_2(applicationContext2, taskExecutor, 1);
        Context applicationContext3 = context.getApplicationContext();
        c5.i_2.d("context.applicationContext", applicationContext3);
        String str = o1.i_2.a;
        f_2 versionSpecific = Build.VERSION.SDK_INT >= 24 ? new h(applicationContext3, taskExecutor) : new o1.j_2(applicationContext3, taskExecutor);
        Context applicationContext4 = context.getApplicationContext();
        c5.i_2.d("context.applicationContext", applicationContext4);
        o1.a_2 last = new o1.a_2(applicationContext4, taskExecutor, 2);
        this.primary = context;
        this.secondary = first;
        this.tertiary = second;
        this.quaternary = versionSpecific;
        this.fallback = last;
    }

    /**
     * The root layout is not kept, and errorLayout is held in primary, not fallback.
     */
    public ComponentContainer(ConstraintLayout constraintLayout, CustomSearchBar customSearchBar, RecyclerView recyclerView, View view, q_2 errorLayout, FrameLoadingState frameLoadingState) {
        this.kind = 2;
        this.secondary = customSearchBar;
        this.tertiary = recyclerView;
        this.quaternary = view;
        this.primary = errorLayout;
        this.fallback = frameLoadingState;
    }

    public ComponentContainer(Map map) {
        this.kind = 11;
        c5.i_2.e("initialState", map);
        // putAndNotify casts primary to LinkedHashMap, so whatever A_2.V returns has to be one.
        // tertiary and quaternary hold flows by key.
        this.primary = A_2.V(map);
        this.secondary = new LinkedHashMap();
        this.tertiary = new LinkedHashMap();
        this.quaternary = new LinkedHashMap();
        this.fallback = new n0.x_2(1, this);
    }

    @Override
    public final Object a(Class cls) {
        Set set = (Set) this.primary;
        s_2 qualified = s_2.a(cls);
        // Only types in the direct set pass. For i4.a_2 the cast still checks the delegate's
        // instance, but the caller receives a new t_2 instead.
        if (set.contains(qualified)) {
            Object instance = ((L3.c_2) this.fallback).a(cls);
            if (!cls.equals(i4.a_2.class)) {
                return instance;
            }
            i4.a_2 checked = (i4.a_2) instance;
            return new t_2();
        }
        throw new A3.s_2("Attempting to request an undeclared dependency " + cls + ".");
    }

    /**
     * Each lookup checks its own declared set: primary for direct, secondary for provider,
     * tertiary for deferred and quaternary for set. An undeclared key throws A3.s_2 and never
     * reaches the delegate.
     */
    @Override
    public final k4.b_2 b(s_2 qualified) {
        Set set = (Set) this.secondary;
        if (set.contains(qualified)) {
            return ((L3.c_2) this.fallback).b(qualified);
        }
        throw new A3.s_2("Attempting to request an undeclared dependency Provider<" + qualified + ">.");
    }

    @Override
    public final L3.q_2 c(s_2 qualified) {
        Set set = (Set) this.tertiary;
        if (set.contains(qualified)) {
            return ((L3.c_2) this.fallback).c(qualified);
        }
        throw new A3.s_2("Attempting to request an undeclared dependency Deferred<" + qualified + ">.");
    }

    @Override
    public final k4.b_2 d(Class cls) {
        return b(s_2.a(cls));
    }

    @Override
    public final Object e(s_2 qualified) {
        Set set = (Set) this.primary;
        if (set.contains(qualified)) {
            return ((L3.c_2) this.fallback).e(qualified);
        }
        throw new A3.s_2("Attempting to request an undeclared dependency " + qualified + ".");
    }

    @Override
    public final Set f(s_2 qualified) {
        Set set = (Set) this.quaternary;
        if (set.contains(qualified)) {
            return ((L3.c_2) this.fallback).f(qualified);
        }
        throw new A3.s_2("Attempting to request an undeclared dependency Set<" + qualified + ">.");
    }

    public L3.q_2 getDeferred(Class cls) {
        return c(s_2.a(cls));
    }

    @Override
    public Object get() {
        // Any kind other than 9 or 12 takes the last branch, which needs all five fields to be
        // providers. Kind 12 reads field b of primary directly instead of calling get().
        switch (this.kind) {
            case 9:
                return new n2.a_2((Executor) ((M4.a_2) this.primary).get(), (e_2) ((M4.a_2) this.secondary).get(), (g2.b_2) ((g2.b_2) this.tertiary).get(), (p2.d_2) ((M4.a_2) this.quaternary).get(), (q2.c_2) ((M4.a_2) this.fallback).get());
            case 12:
                return new S_2((g_2) ((e.a_2) this.primary).b, (l4.d_2) ((M4.a_2) this.secondary).get(), (v4.j_2) ((M4.a_2) this.tertiary).get(), (l_2) ((u4.c_2) this.quaternary).get(), (R4.h) ((M4.a_2) this.fallback).get());
            default:
                return new v4.c_2((f0_2) ((M4.a_2) this.primary).get(), (l4.d_2) ((M4.a_2) this.secondary).get(), (s4.b_2) ((M4.a_2) this.tertiary).get(), (v4.d_2) ((M4.a_2) this.quaternary).get(), (n_2) ((u4.c_2) this.fallback).get());
        }
    }

    public void submitRequest(f2.a_2 request, f2.f_2 callback) {
        i2.q_2 owner = (i2.q_2) this.fallback;
        i2.j_2 baseContext = (i2.j_2) this.primary;
        String name = (String) this.secondary;
        f2.d_2 transformer = (f2.d_2) this.quaternary;
        // Checked before anything is built, so a missing transformer fails with this message.
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        f2.b_2 format = (f2.b_2) this.tertiary;
        n2.b_2 handler = owner.c;
        i2.j_2 requestContext = baseContext.b(request.b);
        i2.h builder = new i2.h();
        builder.f = new HashMap<>();
        builder.d = owner.a.i();
        builder.e = owner.b.i();
        builder.a = name;
        // The transformer must return a byte array; any other result fails here with
        // ClassCastException.
        builder.c = new m_2(format, (byte[]) transformer.apply(request.a));
        builder.b = null;
        i2.i_2 event = builder.b();
        n2.a_2 dispatcher = (n2.a_2) handler;
        // The event is handed to the executor in dispatcher.b, so the callback need not run before
        // this method returns.
        dispatcher.b.execute(new o_2(dispatcher, requestContext, callback, event, 2));
    }

    public void putAndNotify(String str, Object obj) {
        c5.i_2.e("key", str);
        ((LinkedHashMap) this.primary).put(str, obj);
        z_2 flow = (z_2) ((LinkedHashMap) this.tertiary).get(str);
        if (flow != null) {
            ((I_2) flow).i(obj);
        }
        z_2 secondFlow = (z_2) ((LinkedHashMap) this.quaternary).get(str);
        if (secondFlow != null) {
            ((I_2) secondFlow).i(obj);
        }
    }

    public Set getSet(Class cls) {
        return f(s_2.a(cls));
    }
}
