package ru.weltedex.analogilekarstv.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import ru.weltedex.analogilekarstv.R

/**
 * A text field (TextInputLayout around a TextInputEditText) checked against a regex, set in code or
 * by the layout's app:regexPattern. Without a pattern every text is valid; validate() marks an
 * invalid field with its hint as the error.
 */
class ValidationEditText(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {
    val textInputEditText = TextInputEditText(getContext())
    private var regexPattern: Pattern? = null

    init {
        addView(textInputEditText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val a = context.obtainStyledAttributes(attrs, R.styleable.ValidationEditText)
        a.getString(R.styleable.ValidationEditText_regexPattern)?.let { regexPattern = Pattern.compile(it) }
        a.recycle()
    }

    val text: CharSequence
        get() = textInputEditText.text ?: ""

    fun setText(text: CharSequence) = textInputEditText.setText(text)

    fun setRegexPattern(pattern: Pattern) {
        regexPattern = pattern
    }

    fun isValid(): Boolean = regexPattern?.matcher(text)?.matches() ?: true

    fun validate(): Boolean {
        val valid = isValid()
        error = if (valid) null else hint
        return valid
    }
}
