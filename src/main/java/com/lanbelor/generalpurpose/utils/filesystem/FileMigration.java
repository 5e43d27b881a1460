package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileMigration
{
    private static Logger logger = LogManager.getLogger(FileMigration.class);

    public final static String MIGRATION_PREFIX = "migrated_";

    /**
     * function to migrate a file
     * - recursive operation, so be carefull with directories, better to
     * use a direct file migration
     *
     * @param from         the original file or directory
     * @param to           the new place to migrate to
     * @param deleteOld    delete the original file or directory in the end of the migration operation
     * @param renameOld    rename the original file or directory in the end of the migration operation ( migrated_name )
     * @throws Exception
     */
    public void migrateFile ( final File from, final File to, final boolean deleteOld, final boolean renameOld ) throws Exception
    {
        // Checked before logging, because the debug line dereferences both files.
        if ( from == null )
            throw new IllegalArgumentException( "Given FromDirectory to migrate to the ToDirectory is NULL!" );
        if ( to == null )
            throw new IllegalArgumentException( "Given ToDirectory to migrate the FromDirectory to is NULL!" );

        logger.debug ( " - migrateFile from :" + from.getAbsolutePath() + ", to :" + to.getAbsolutePath() +
                               ", deleteOld :" + deleteOld + ", renameOld :" + renameOld );
        // A missing source is not an error. The method just returns and touches nothing.
        if ( from.exists() == false )
        {
            logger.debug ( " - migrateFile - DO NOT MIGRATE from :" + from.getAbsolutePath() + " - does not exits" );
            return;
        }
        // An existing target is never merged into or overwritten. The whole migration is skipped.
        if ( to.exists() == true )
        {
            logger.debug ( " - migrateFile - DO NOT MIGRATE to :" + to.getAbsolutePath() + " - already exits" );
            return;
        }

        final ArrayList<File> files = new ArrayList<File>();
        //create file list
        FileSystemUtil.convertDirToList ( from, files, true );

        //create needed dirs and copy all files to the new location
        for ( int i = 0; i < files.size(); i++ )
        {
            final File f = files.get( i );
            if ( f.isDirectory() == true )
            {
                // Swaps the source's absolute path for the target's inside each path. With from
                // /a/src and to /b/dst, /a/src/x/y.txt maps to /b/dst/x/y.txt.
                final File nf = new File( f.getAbsolutePath().replace( from.getAbsolutePath(), to.getAbsolutePath() ) );
                logger.info ( " - migrateFile - create DIR :" + nf.getAbsolutePath() );
                nf.mkdir();
            }
            else
            {
                final File nf = new File( f.getAbsolutePath().replace( from.getAbsolutePath(), to.getAbsolutePath() ) );
                logger.info ( " - migrateFile - copy FILE :" + nf.getAbsolutePath() );
                FileSystemUtil.copyFile( f, nf, true );
            }
        }

        //delete old
        if ( deleteOld == true )
        {
            logger.info ( " - migrateFile - delete DIR :" + from.getAbsolutePath() );
            FileSystemUtil.deleteDir( from );
        }

        //rename old
        if ( renameOld == true )
        {
            // The new name sits in the same parent, so /data/cfg becomes /data/migrated_cfg.
            final File fn = new File( from.getParentFile(), FileMigration.MIGRATION_PREFIX + from.getName() );
            logger.info ( " - migrateFile - rename DIR :" + from.getAbsolutePath() + " TO :" + fn.getAbsolutePath() );
            from.renameTo( fn );
        }
    }
}
