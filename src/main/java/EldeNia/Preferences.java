package EldeNia;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

// The saved progress in one record store: record 1 marks the first start, record 2 holds the
// unlocked level and record 3 the best score, all as text.
public final class Preferences {

	private RecordStore recordStore;

	public Preferences() {
		try {
			// true creates the store when it is missing.
			recordStore = RecordStore.openRecordStore("EldeNia", true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final int getRecordCount() {
		try {
			return recordStore.getNumRecords();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Also returns 0 when the store could not be opened.
			return 0;
		}
	}

	final void saveFirstRecord(String s) {
		save(1, s);
	}

	final void saveLevel(String s) {
		save(2, s);
	}

	final void saveScore(String s) {
		save(3, s);
	}

	final int getLevel() {
		return read(2);
	}

	final int getScore() {
		return read(3);
	}

	// adds the record when it is missing, else sets it
	private void save(int id, String s) {
		// Only decimal digits are stored, so the platform's default charset reads them back the
		// same.
		byte[] data = s.getBytes();
		try {
			try {
				recordStore.setRecord(id, data, 0, data.length);
			} catch (InvalidRecordIDException missing) {
				// addRecord takes the next free id, so a missing id is only filled here when
				// records are added in the order 1, 2, 3.
				recordStore.addRecord(data, 0, data.length);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private int read(int id) {
		try {
			return Integer.parseInt(new String(recordStore.getRecord(id)));
		} catch (Exception ex) {
			ex.printStackTrace();
			// A missing or unreadable record reads as 0.
			return 0;
		}
	}
}
