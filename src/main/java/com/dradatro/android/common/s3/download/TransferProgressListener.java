/*
 * Keeps a reference to the download service for the transfer callbacks and declares no methods of
 * its own.
 */
package com.dradatro.android.common.s3.download;

/**
 * Transfer listener of the download service; the storage client reports no progress to it.
 */
final class TransferProgressListener implements com.a.e.a.b.a_2 {
    final AmazonDownload service;

    TransferProgressListener(AmazonDownload service) {
        this.service = service;
    }
}
