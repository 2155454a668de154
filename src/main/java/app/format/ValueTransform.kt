package app.format

/**
 * Number-to-text transforms; kind 6 is the reminder dose picker's label: a whole number without a
 * fraction ("2"), any other value as is ("1.5").
 */
class ValueTransform(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val number = value as Double
        return if (number % 1 == 0.0) number.toInt().toString() else number.toString()
    }
}
