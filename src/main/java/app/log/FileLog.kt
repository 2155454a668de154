package app.log

/** The debug file log; null unless a build installs one, and then the repository also writes its log lines there. */
class FileLog {
    companion object {
        @JvmField var instance: FileLog? = null
    }
}
