package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * class to lock files with a java.nio FileLock
 * REMARK: its needed when all process using the file of this filelock
 * want to sync it acros the FileProtocol !!!!!!
 */
public class SFileLock
{
    private File        file     = null;
    private FileLock    fLock    = null;
    private FileChannel fChannel = null;
    /**
     * This field is static and set again by each constructor, so all instances log to the logger
     * of the instance created last.
     */
    private static Logger sysLog = null;

    public SFileLock (File f, String logExt)
    {
        file = f;
        sysLog = LogManager.getLogger( "com.lanbelor.groups.util.SFileLock_" + logExt );
        // A bare file name has no parent. The "rw" channel creates the file itself but not its
        // folders.
        if ( f.getParentFile() != null )
            f.getParentFile().mkdirs();
        sysLog.info ( "craete new SFileLock for file :" + f.getAbsolutePath() );
    }

    /**
     * try to lock the file, IF AND ONLY IF IS SUCCESSUL
     * fLock is set, otherwise the lock is released and an exception is raised
     * IMPORTANT !!!!!!
     * - if this instance already holds a valid fLock, that fLock is reused
     *
     * @throws IOException
     */
    public void tryLockFileForced () throws IOException
    {
        // tryLock gives null while another process holds the lock. A lock that is still valid
        // returns at once.
        tryLockFile(); //try the lock
        if ( getFLock() == null )
        {
            // On failure the channel is closed too, so the next attempt opens a new one.
            releaseFileLock( true ); //release the filelock and throw exception
            throw new IOException ( "unable to lock file :" + getFile().getAbsolutePath() );
        }
    }

    /**
     * lock the file, blocks until the lock is acquired
     * IMPORTANT !!!!!!
     * - if this instance already holds a valid fLock, that fLock is reused
     *
     * @throws IOException
     */
    public void lockFile () throws IOException
    {
        tryLockFile( false ); //create the lock
    }

    /**
     * lock the file - and write a message in it
     * @param message
     * @throws Exception
     */
    public void lockFile ( String message ) throws Exception
    {
        // Blocks until the lock is held. A null message writes nothing and truncates the file to
        // zero bytes.
        tryLockFile( false ); //create the lock
        if ( message != null )
            this.writeFile( message.getBytes() );
        else
            this.writeFile( "".getBytes() );
    }

    /**
     * try to lock the file, will NOT raise an exception when not successful
     * IMPORTANT !!!!!!
     * - if this instance already holds a valid fLock, that fLock is reused
     *
     * @throws IOException
     */
    public void tryLockFile () throws IOException
    {
        tryLockFile( true ); //create the lock, only try, dont force
    }

    public void tryLockFile ( boolean onlyTry ) throws IOException
    {
        sysLog.info ( "lockFile :" + file.getAbsolutePath() + ", onlyTry :" + onlyTry );
        // The channel stays open after releaseFileLock(false), so relocking reuses it.
        if ( fChannel == null )
        {
            sysLog.debug ( "create new FileChannel " );
            fChannel = new RandomAccessFile ( file, "rw" ).getChannel();
        }
        else
        {
            sysLog.debug ( "use old FileChannel " );
        }

        // fLock is never cleared. After release, or after its channel is closed, it is invalid and
        // gets replaced here.
        if ( fLock == null || fLock.isValid() == false )
        {
            sysLog.debug ( "create new FileLock " );
            if ( onlyTry == true )
                fLock = fChannel.tryLock();
            else
                fLock = fChannel.lock();
        }
        else
        {
            sysLog.debug ( "use old FileLock " );
        }
    }

    /**
     * release the lock on the file
     * IMPORTANT !!!!!
     * - the fLock of the file will be released
     * - the FileChannel gets closed and NULLED
     * - if there is NULL FileChannel, or NULL fLock you are not allowed to write
     * As long as the channel (fChannel) is open, the lock ( fLock ) is good for locking a file,
     * even if the file is removed (that is, the directory entry has been removed).
     *
     * @throws IOException
     */
    public void releaseFileLock () throws IOException
    {
        releaseFileLock( true );
    }

    public void releaseFileLock ( final boolean closeChannel ) throws IOException
    {
        sysLog.info ( "releaseFileLock :" + file.getAbsolutePath() + ", closeChannel :" + closeChannel );
        // Releasing an already invalid lock does nothing.
        if ( fLock != null )
            fLock.release();
        else
            sysLog.info ( "unable to releaseFileLock ( fLock.release ) '" + file.getAbsolutePath() + "' FileLock is NULL !!!!!" );

        if ( closeChannel == true && fChannel != null )
        {
            //As long as the channel (fChannel) is open, the lock ( fLock ) is good for locking a file,
            //even if the file is removed (that is, the directory entry has been removed).
            fChannel.close();
            fChannel = null;
        }
        else
        {
            sysLog.info ( "unable to releaseFileLock ( fChannel.close ) '" + file.getAbsolutePath() + "' FileChannel is NULL !!!!!" );
        }
    }

	/**
	 * write bytes to file, IMPORTANT !!!!!!
	 * - will only work, when fLock and fChannel are NOT NULL !!!!
	 * - will overwrite the file with the given payload
	 *
	 * @param b
	 * @throws Exception
	 */
    public void writeFile ( final byte[] b ) throws Exception
    {
        final long stop = System.currentTimeMillis();

        if ( fLock == null || fChannel == null )
            throw new Exception ( "file " + file.getAbsolutePath() + " not locked by me ( fLock or fChannel == null ) " );

        // Example: old content of 10 bytes, new payload of 4 bytes: 4 bytes are written at offset
        // 0 and the truncate drops the remaining 6.
        final ByteBuffer bbuf = ByteBuffer.wrap( b );
        //write the file from the beginning
        fChannel.write( bbuf, 0 );
        //truncate to the new given payload size, throw old stuff
        fChannel.truncate( b.length );
        sysLog.info ( "write to File :" + file.getName() + ", b.len :" + b.length + ", in :" + (System.currentTimeMillis() - stop) );
    }


	/**
	 * read bytes from file, IMPORTANT !!!!!!
	 * - will only work, when fLock and fChannel are NOT NULL !!!!
	 *
	 * @return
	 * @throws Exception
	 */
    public byte[] readFile () throws Exception
    {
        final long stop = System.currentTimeMillis();

        if ( fLock == null || fChannel == null )
            throw new Exception ( "file " + file.getAbsolutePath() + " not locked by me ( fLock or fChannel == null ) " );

        // The size is taken from the file's current length and cast to int.
        final ByteBuffer bbuf = ByteBuffer.wrap( new byte[(int) file.length()] );
        //read the file from the beginning
        fChannel.position( 0 );
        fChannel.read( bbuf );
        sysLog.info ( "read from File :" + file.getName() + ", b.len :" + file.length() + ", in :" + (System.currentTimeMillis() - stop) );
        return bbuf.array();
    }

    public FileLock getFLock ()
    {
        return fLock;
    }

    public File getFile ()
    {
        return file;
    }

    public static void main ( String[] args ) throws IOException, InterruptedException
    {
        // Demo: run two copies to see them take the lock in turn. The channel stays open between
        // rounds because of releaseFileLock(false).
        final SFileLock sfLock = new SFileLock( new File( "lock" ), "lockTest" );
        final String name = "B ";
        for ( int i = 0; i < 100; i++ )
        {
            System.out.println ( name + "start to lock " );
            sfLock.lockFile();
            Thread.sleep( 300 );
            System.out.println ( name + "release lock " );
            sfLock.releaseFileLock( false );
        }
    }
}
