/*
 * Keeps byte blobs as files named by key inside a fixed subdirectory of a given base directory,
 * and returns I/O and security failures as result objects instead of throwing them. Saving writes
 * a temp file beside the target, syncs it, renames it over the target and makes it readable by
 * everyone. Loading sizes a buffer from the file length and fills it in at most 16 reads. Deleting
 * first checks existence, so an absent file counts as done. Failures carry an error code and
 * usually the absolute path, and errors while closing a stream never change the returned result.
 */
package storage;

import android.util.Log;

import androidx.annotation.NonNull;

import core.ErrorCode;
import core.ErrorInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

import results.HttpResponse;
import result.ListenableResult;

public final class FileStorage implements com.elvovia.ad.internal.storage.c_2 {
    /**
     * Subdirectory that every key resolves into; each key becomes one file directly under it.
     */
    @NonNull
    public final File dir;
    @NonNull
    public final Logger logger;

    public FileStorage(@NonNull File fDirBase, @NonNull Logger logger) {
        // The subdirectory is only named here, not created. The save method needs it to exist,
        // because createTempFile throws IOException for a missing directory, which is then
        // reported as SAVE_DATA_IO_EXCEPTION.
        this.dir = new File(fDirBase, "com.elvovia");
        this.logger = logger;
    }

    @Override // com.elvovia.ad.internal.storage.c_2
    @NonNull
    public HttpResponse a(@NonNull String key) {
        // Deletion starts with the existence check; if that check fails with a SecurityException,
        // its error is passed through unchanged.
        ListenableResult<Boolean> result = c(key);
        if (!result.isSuccess) {
            return HttpResponse.failure(result.error);
        }
        // A key with no file is treated as already deleted, so deleting the same key twice
        // succeeds both times.
        if (!result.value.booleanValue()) {
            return HttpResponse.success();
        }
        File file = getFile(key);
        try {
            // File.delete reports failure as false rather than throwing, so that case gets its own
            // DELETE_FAILED code, separate from the SecurityException case below.
            if (file.delete()) {
                return HttpResponse.success();
            }
            StringBuilder sbD = new StringBuilder();
            sbD.append("File path: ");
            sbD.append(file.getAbsolutePath());
            return HttpResponse.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_FILE_DELETE_FAILED, sbD.toString(), null, null));
        } catch (SecurityException securityException) {
            return HttpResponse.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_FILE_DELETE_EXCEPTION, "File path: " + file.getAbsolutePath(), securityException, null));
        }
    }

    @Override // com.elvovia.ad.internal.storage.c_2
    @NonNull
    public HttpResponse b(@NonNull String key, @NonNull byte[] data) {
        // The target file is only touched by the rename further down, so it is replaced only after
        // the full data has been written and synced.
        File file = getFile(key);
        FileOutputStream fileOutputStream = null;
        File fileCreateTempFile = null;
        try {
            // The temp file is created in the same directory as the target, so the rename moves it
            // within one directory.
            fileCreateTempFile = File.createTempFile("tmp", null, this.dir);
            fileOutputStream = new FileOutputStream(fileCreateTempFile);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            // Syncing forces the bytes to the storage device before the rename, so the renamed
            // file does not point at data still held in buffers.
            fileOutputStream.getFD().sync();
            // On rename failure the stream is closed and the temp file deleted, leaving any
            // earlier target as it was, and RENAME_FAILED is returned.
            if (!fileCreateTempFile.renameTo(file)) {
                StringBuilder sbD = new StringBuilder();
                sbD.append("File path: ");
                sbD.append(file.getAbsolutePath());
                HttpResponse response = HttpResponse.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_SAVE_DATA_RENAME_FAILED, sbD.toString(), null, null));
                try {
                    fileOutputStream.close();
                } catch (IOException iOException2) {
                    Log.getStackTraceString(iOException2);
                    this.logger.getClass();
                }
                deleteTempFile(fileCreateTempFile);
                return response;
            }
            // setReadable(true, false) grants read access to all users, not just the owner. On
            // failure the temp file is already the target, so nothing is deleted and only
            // SET_READABLE_FAILED is returned.
            if (!file.setReadable(true, false)) {
                StringBuilder sbD2 = new StringBuilder();
                sbD2.append("File path: ");
                sbD2.append(file.getAbsolutePath());
                HttpResponse response2 = HttpResponse.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_SAVE_DATA_SET_READABLE_FAILED, sbD2.toString(), null, null));
                try {
                    fileOutputStream.close();
                } catch (IOException iOException3) {
                    Log.getStackTraceString(iOException3);
                    this.logger.getClass();
                }
                return response2;
            }
            // A close failure here still returns success, because the data was already synced and
            // renamed into place.
            try {
                fileOutputStream.close();
                return HttpResponse.success();
            } catch (IOException iOException4) {
                Log.getStackTraceString(iOException4);
                this.logger.getClass();
                return HttpResponse.success();
            }
        } catch (IOException iOException) {
            // Reached when createTempFile, write, flush or sync throws. The stream is still null
            // if createTempFile itself failed, hence the null check before closing.
            StringBuilder sbD3 = new StringBuilder();
            sbD3.append("File path: ");
            sbD3.append(file.getAbsolutePath());
            HttpResponse exception = HttpResponse.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_SAVE_DATA_IO_EXCEPTION, sbD3.toString(), iOException, null));
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException iOException5) {
                    Log.getStackTraceString(iOException5);
                    this.logger.getClass();
                }
            }
            // deleteTempFile accepts null, so this also covers a failure inside createTempFile.
            deleteTempFile(fileCreateTempFile);
            return exception;
        } catch (SecurityException securityException) {
            // Same cleanup as the IOException path, but with a security-specific error code.
            StringBuilder sbD4 = new StringBuilder();
            sbD4.append("File path: ");
            sbD4.append(file.getAbsolutePath());
            ErrorInfo errorInfo = new ErrorInfo(ErrorCode.FIVE_DIRECTORY_SAVE_DATA_SECURITY_EXCEPTION, sbD4.toString(), securityException, null);
            HttpResponse response3 = HttpResponse.failure(errorInfo);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException iOException6) {
                    Log.getStackTraceString(iOException6);
                    this.logger.getClass();
                }
            }
            deleteTempFile(fileCreateTempFile);
            return response3;
        } catch (Throwable th) {
            // Any other Throwable only gets the stream closed and then propagates to the caller.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException iOException7) {
                    Log.getStackTraceString(iOException7);
                    this.logger.getClass();
                }
            }
            throw th;
        }
    }

    /**
     * Cleanup that swallows its own failures, so the error already chosen by the caller is what
     * gets returned. The boolean from delete is ignored.
     */
    private void deleteTempFile(File tempFile) {
        if (tempFile == null) {
            return;
        }
        try {
            tempFile.delete();
        } catch (SecurityException securityException) {
            Log.getStackTraceString(securityException);
            this.logger.getClass();
        }
    }

    @NonNull
    public File getFile(@NonNull String s) {
        // Builds the path only and touches no disk; each of the delete, save, exists and load
        // operations resolves its key through here.
        return new File(this.dir, s);
    }

    @Override // com.elvovia.ad.internal.storage.c_2
    @NonNull
    public ListenableResult<Boolean> c(String key) {
        File file = getFile(key);
        try {
            return ListenableResult.success(Boolean.valueOf(file.exists()));
        } catch (SecurityException securityException) {
            ErrorInfo errorInfo = new ErrorInfo(ErrorCode.FIVE_DIRECTORY_FILE_EXISTS_EXCEPTION, "File path: " + file.getAbsolutePath(), securityException, null);
            return ListenableResult.failure(errorInfo);
        }
    }

    @Override // com.elvovia.ad.internal.storage.c_2
    @NonNull
    public ListenableResult<FileData> e(@NonNull String key) {
        ListenableResult<Integer> result;
        // Step one finds the size. File.length returns 0 for a missing file, so that case passes
        // here and fails later when the stream is opened.
        File file = getFile(key);
        BufferedInputStream bufferedInputStream = null;
        try {
            // The long length is narrowed to int and used as the exact buffer size and target byte
            // count.
            result = ListenableResult.success(Integer.valueOf((int) file.length()));
        } catch (SecurityException securityException) {
            result = ListenableResult.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_FILE_LENGTH_EXCEPTION, "File path: " + file.getAbsolutePath(), securityException, null));
        }
        if (!result.isSuccess) {
            return ListenableResult.failure(result.error);
        }
        // Example: for a missing file the count is 0 and the array is empty, but the
        // FileInputStream constructor throws FileNotFoundException, an IOException, so the result
        // is LOAD_DATA_IO_EXCEPTION.
        int iIntValue = ((Integer) result.value).intValue();
        File file2 = getFile(key);
        try {
            try {
                // The buffer is allocated before the stream is opened; if the allocation fails,
                // the OutOfMemoryError is mapped to LOAD_DATA_OUT_OF_MEMORY below.
                byte[] bArr = new byte[iIntValue];
                bufferedInputStream = new BufferedInputStream(new FileInputStream(file2));
                int iRead = 0;
                int i = 0;
                // At most 16 reads are made before giving up.
                while (iRead < iIntValue && i < 16) {
                    // Each read asks for only the bytes still missing. For a 100-byte file, reads
                    // of 60 and then 40 leave iRead at 100 after two passes, and the loop ends.
                    int iRead2 = bufferedInputStream.read(bArr, iRead, iIntValue - iRead);
                    // A negative count means the stream ended before the expected length was
                    // reached, for example when the file shrank after its length was taken.
                    if (iRead2 < 0) {
                        ListenableResult<FileData> listenableResultB = ListenableResult.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_UNEXPECTED_EOF, null, null, null));
                        try {
                            bufferedInputStream.close();
                            return listenableResultB;
                        } catch (IOException e2) {
                            Log.getStackTraceString(e2);
                            this.logger.getClass();
                            return listenableResultB;
                        }
                    }
                    iRead += iRead2;
                    i++;
                }
                // The stream is closed before the byte count is judged, and a failing close does
                // not change the outcome.
                try {
                    bufferedInputStream.close();
                } catch (IOException e3) {
                    Log.getStackTraceString(e3);
                    this.logger.getClass();
                }
                // Only reached when 16 reads together returned fewer bytes than the file length,
                // e.g. 16 reads of 1 byte each against a 20-byte file.
                if (iRead < iIntValue) {
                    ListenableResult<FileData> listenableResultB2 = ListenableResult.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_INPUT_STREAM_READ_EXCEED_THRESHOLD, null, null, null));
                    return listenableResultB2;
                }
                // The result carries the filled buffer together with the byte count taken from the
                // file length.
                ListenableResult<FileData> listenableResultA = ListenableResult.success(new FileData(bArr, iIntValue));
                return listenableResultA;
            } catch (IOException iOException) {
                ListenableResult<FileData> listenableResultB3 = ListenableResult.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_IO_EXCEPTION, "File path: " + file2.getAbsolutePath(), iOException, null));
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException iOException2) {
                        Log.getStackTraceString(iOException2);
                        this.logger.getClass();
                    }
                }
                return listenableResultB3;
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            ListenableResult<FileData> listenableResultB4 = ListenableResult.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_OUT_OF_MEMORY, "File path: " + file2.getAbsolutePath(), outOfMemoryError, null));
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException iOException3) {
                    Log.getStackTraceString(iOException3);
                    this.logger.getClass();
                }
            }
            return listenableResultB4;
        } catch (SecurityException securityException) {
            // A SecurityException from opening or reading the file is returned as a failure, with
            // the path.
            ListenableResult<FileData> listenableResultB5 = ListenableResult.failure(new ErrorInfo(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_SECURITY_EXCEPTION, "File path: " + file2.getAbsolutePath(), securityException, null));
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException iOException4) {
                    Log.getStackTraceString(iOException4);
                    this.logger.getClass();
                }
            }
            return listenableResultB5;
        } catch (Throwable th) {
            // Any other Throwable closes the stream if it was opened and then propagates to the
            // caller.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException iOException5) {
                    Log.getStackTraceString(iOException5);
                    this.logger.getClass();
                }
            }
            throw th;
        }
    }
}
