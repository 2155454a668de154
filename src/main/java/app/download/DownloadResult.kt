package app.download

/** How a first-aid download ended. */
enum class DownloadResult { SUCCESSFUL, SUCCESSFUL_ZERO_CERT, FAIL, STOPPED }
