package app.download

/** What the image downloader reported: finished well, stopped, the certificate images, picture loaded. */
data class DownloadOutcome(val success: Boolean, val stopped: Boolean, val images: ArrayList<String>, val pictureLoaded: Boolean)
