package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.apache.log4j.Category;

/**
 * Wraps a file lock on a single file and allows reading and writing the
 * content of the locked file.
 */
public class SFileLock {

    private File file = null;
    private FileLock fLock = null;
    private FileChannel fChannel = null;
    private static Category sysLog = null;

    public SFileLock(File f, String logExt) {
        this.file = f;
        sysLog = Category.getInstance("com.lanbelor.groups.util.SFileLock_" + logExt);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        sysLog.info("craete new SFileLock for file :" + f.getAbsolutePath());
    }

    public void tryLockFileForced() throws IOException {
        tryLockFile();
        if (getFLock() == null) {
            releaseFileLock(true);
            throw new IOException("unable to lock file :" + getFile().getAbsolutePath());
        }
    }

    public void lockFile() throws IOException {
        tryLockFile(false);
    }

    public void lockFile(String message) throws Exception {
        tryLockFile(false);
        if (message != null) {
            writeFile(message.getBytes());
        } else {
            writeFile("".getBytes());
        }
    }

    public void tryLockFile() throws IOException {
        tryLockFile(true);
    }

    private void tryLockFile(boolean onlyTry) throws IOException {
        sysLog.info("lockFile :" + file.getAbsolutePath() + ", onlyTry :" + onlyTry);
        if (fChannel == null) {
            sysLog.debug("create new FileChannel ");
            fChannel = new RandomAccessFile(file, "rw").getChannel();
        } else {
            sysLog.debug("use old FileChannel ");
        }

        if (fLock == null || !fLock.isValid()) {
            sysLog.debug("create new FileLock ");
            if (onlyTry) {
                fLock = fChannel.tryLock();
            } else {
                fLock = fChannel.lock();
            }
        } else {
            sysLog.debug("use old FileLock ");
        }
    }

    public void releaseFileLock() throws IOException {
        releaseFileLock(true);
    }

    public void releaseFileLock(boolean closeChannel) throws IOException {
        sysLog.info("releaseFileLock :" + file.getAbsolutePath() + ", closeChannel :" + closeChannel);
        if (fLock != null) {
            fLock.release();
        } else {
            sysLog.info("unable to releaseFileLock ( fLock.release ) '" + file.getAbsolutePath() + "' FileLock is NULL !!!!!");
        }
        if (closeChannel && fChannel != null) {
            fChannel.close();
            fChannel = null;
        } else {
            sysLog.info("unable to releaseFileLock ( fChannel.close ) '" + file.getAbsolutePath() + "' FileChannel is NULL !!!!!");
        }
    }

    public void writeFile(byte[] b) throws IOException, Exception {
        long stop = System.currentTimeMillis();
        if (fLock == null || fChannel == null) {
            throw new Exception("file " + file.getAbsolutePath() + " not locked by me ( fLock or fChannel == null ) ");
        }
        ByteBuffer bbuf = ByteBuffer.wrap(b);
        //write buffer
        fChannel.write(bbuf, 0);
        fChannel.truncate(b.length);
        sysLog.info("write to File :" + file.getName() + ", b.len :" + b.length + ", in :" + (System.currentTimeMillis() - stop));
    }

    public byte[] readFile() throws IOException, Exception {
        long stop = System.currentTimeMillis();
        if (fLock == null || fChannel == null) {
            throw new Exception("file " + file.getAbsolutePath() + " not locked by me ( fLock or fChannel == null ) ");
        }
        ByteBuffer bbuf = ByteBuffer.wrap(new byte[(int) file.length()]);
        //read buffer
        fChannel.read(bbuf);
        sysLog.info("read from File :" + file.getName() + ", b.len :" + file.length() + ", in :" + (System.currentTimeMillis() - stop));
        return bbuf.array();
    }

    public FileLock getFLock() {
        return fLock;
    }

    public File getFile() {
        return file;
    }

    public static void main(String[] args) throws Exception {
        SFileLock sfLock = new SFileLock(new File("lock"), "lockTest");
        String name = "B ";
        for (int i = 0; i < 100; i++) {
            System.out.println(name + "start to lock ");
            sfLock.lockFile();

            Thread.currentThread().sleep(300);
            System.out.println(name + "release lock ");
            sfLock.releaseFileLock(false);
        }
    }
}
