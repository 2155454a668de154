package androidx.lifecycle;

/** MutableLiveData with getValue, observe, postValue and setValue under the names the code calls. */
public class I_2<T> extends MutableLiveData<T> {
    public T d() {
        return getValue();
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public void i(T value) {
        postValue(value);
    }

    public void k(T value) {
        setValue(value);
    }
}
