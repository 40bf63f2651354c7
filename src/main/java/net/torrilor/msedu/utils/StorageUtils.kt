package net.torrilor.msedu.utils

import android.os.Environment
import android.os.StatFs
import java.util.Locale

/** Free space of the storage that holds the offline downloads, e.g. "12.34GB" or "512.00MB". */
fun getFreeSize(): String {
    val free = try {
        StatFs(Environment.getExternalStorageDirectory().path).availableBytes
    } catch (e: Exception) {
        0L
    }
    val mb = free / 1024f / 1024f
    return if (mb < 1024) String.format(Locale.ROOT, "%.2fMB", mb) else String.format(Locale.ROOT, "%.2fGB", mb / 1024f)
}
