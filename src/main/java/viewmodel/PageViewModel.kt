package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

/** State of one tab page: its section number and the text shown for it. */
class PageViewModel : ViewModel() {
    private val _index = MutableLiveData<Int>()
    @JvmField val text: LiveData<String> = _index.map { it.toString() }

    fun setIndex(index: Int) {
        _index.value = index
    }
}
