/*
 * Checks that a ZipDownloadFile written into a Parcel reads back equal and uses only its own
 * bytes, so the int written after it still reads as 42.
 */
package com.dradatro.android.common.s3.download;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipDownloadFileTest {

	@Test
	public void zipFileComesBackFromAParcelAndLeavesTheRestReadable() {
		ZipDownloadFile file = new ZipDownloadFile();
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(file, 0);
		parcel.writeInt(42);
		// Rewind so reading starts at the parcelable.
		parcel.setDataPosition(0);

		assertEquals(file, parcel.readParcelable(ZipDownloadFile.class.getClassLoader()));
		assertEquals(42, parcel.readInt());
		parcel.recycle();
	}
}
