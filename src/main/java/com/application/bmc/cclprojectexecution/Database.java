/*
 * Keeps one SQLite database of survey and doctor data: JSON arrays from a server fill reference
 * tables, while survey, daily-call and new-doctor records are written and later updated through
 * flag columns. A caller must run open() first, which builds the Helper and stores its writable
 * SQLiteDatabase in db, the single handle every other method uses; close() releases it.
 * Helper.onCreate defines all fourteen tables, and each dump method drops one table and recreates
 * it with the same columns so a following bulk insert can refill it. Most readers map cursor
 * columns by position, so column order in onCreate and the dump methods must stay in step with
 * them.
 */
package com.application.bmc.cclprojectexecution;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.application.bmc.cclprojectexecution.DayView.Dv_Model;
import com.application.bmc.cclprojectexecution.Models.CustomerTypes;
import com.application.bmc.cclprojectexecution.Models.GetAllGifts;
import com.application.bmc.cclprojectexecution.Models.MultiCheck;
import com.application.bmc.cclprojectexecution.Models.SurveyAnswers;
import com.application.bmc.cclprojectexecution.Models.SurveyDataSendingJson;
import com.application.bmc.cclprojectexecution.Models.SurveyForm;
import com.application.bmc.cclprojectexecution.Models.SurveyQuestion;
import com.application.bmc.cclprojectexecution.Models.SurveyRelation;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocClassesModel;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocDesignationModel;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocNew;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocQualificationModel;
import com.application.bmc.cclprojectexecution.NewDoctors.Models.DocSpecialityModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Database {

	/**
	 * Name of the SQLite file the Helper opens; changing it makes the app open a different, empty
	 * file rather than migrate the old one.
	 */
	public static final String db_name = "SurveyDB";

	/**
	 * Table names used by the query, insert and update methods. ClearDb, onUpgrade, onCreate and
	 * the dump methods spell the names out as literals, so renaming a table means editing those
	 * strings as well as these constants.
	 */
	public static final String db_table1 = "SurveyDocRelationship", db_table39 = "SurveyForm",
			db_table9 = "DoctorOfEmployee",  db_table40 = "SurveyQuestion",
			db_table41 = "Survey", db_table27 = "CustomerTypes",db_table48 = "SurveyRelationData",
			db_table8="DailyCallsData",db_table20="DocNew",db_table13="DoctorClasses",db_table14="DoctorSpeciality",
			db_table15="DoctorDesignation",db_table16="DoctorQualification",db_table17="DoctorGift";
	/**
	 * Schema version passed to SQLiteOpenHelper. When it is raised above the version stored on the
	 * device, onUpgrade drops all fourteen tables and recreates them, so every stored row,
	 * including Survey and DocNew rows, is lost.
	 */
	public static final int db_version = 9;

	/**
	 * Set by open(); close() works through it, so close() before open() has nothing to close.
	 */
	private Helper helper;
	/**
	 * Writable handle from the helper, shared by every query, insert, update and transaction
	 * method; each of them needs open() to have run first, since db is null until then.
	 */
	private SQLiteDatabase db;
	private final Context con;
	/**
	 * Gson type token for List<SurveyAnswers>, needed because erased generics would otherwise lose
	 * the element type when answers are serialised; insertSurveyQuestionBulk uses this field and
	 * gson, replacing both with fresh instances when it has answers to collect.
	 */
	Type collectionType = new TypeToken<List<SurveyAnswers>>() {}.getType();
	Gson gson = new Gson();

	public Database(Context con) {

		// Only keeps the context; no database is opened until open().
		this.con = con;
	}

	//Survey event/events..
	public void insertSurvey(SurveyDataSendingJson s) {

		// Each value goes to the Survey column of the same name defined in onCreate; id is left
		// out so SQLite assigns the next AUTOINCREMENT value, which getSurvey later returns as the
		// model's DbId.
		ContentValues cv = new ContentValues();
		cv.put("formid", s.getFormid());
		cv.put("employeeId", s.getEmployeeId());
		cv.put("docDetail", s.getDocDetail());
		cv.put("SurveyName", s.getSurveyName());
		cv.put("Description", s.getDescription());
		// SurveyDateTime is filled from the model's execution date-time; getSurvey maps it back
		// with setExecutionDateTime.
		cv.put("SurveyDateTime", s.getExecutionDateTime());
		cv.put("SurveyFormJson", s.getSurveyFormJson());
		cv.put("IsSend", s.getIsSend());
		// IsSurveyExe takes the model's getIsSurvey value and is the column getSurvey filters on,
		// so only rows stored with the exact text "No" are read back.
		cv.put("IsSurveyExe", s.getIsSurvey());
		cv.put("CustName", s.getCustName());
		cv.put("GiftJson", s.getGiftJson());
		cv.put("callType", s.getCallType());
		cv.put("date", s.getDate());
		cv.put("isPlanned", s.getIsPlanned());
		cv.put("jvNSM", s.getJvNSM());
		cv.put("jvRSM", s.getJvRSM());
		cv.put("reason", s.getReason());
		cv.put("startTime", s.getStartTime());
		db.insert(db_table41, null, cv);

	}

	public void dumpSurveyForm(){
		db.execSQL("DROP TABLE IF EXISTS SurveyForm");

		String Table6Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, FormId TEXT ," +
				"FormName TEXT ,NoOfQuestions TEXT ,StartDate TEXT ,EndDate TEXT " +
				" );";

		db.execSQL("CREATE TABLE SurveyForm(" + Table6Fields);
	}

	public List<SurveyDataSendingJson> getSurvey() {

		// Returns only surveys whose IsSurveyExe equals "No"; with a null column list SQLite
		// returns columns in table order, which the fixed indices below rely on.
		Cursor cursor = db.query(db_table41, null, " IsSurveyExe=?", new String[]{"No"},
				null, null, null);

		List<SurveyDataSendingJson> SurveyDetails = new ArrayList<SurveyDataSendingJson>();
		if (cursor.moveToFirst()) {
			do {
				SurveyDataSendingJson model = new SurveyDataSendingJson();

				// Indices 0 to 18 follow the Survey column order in onCreate, from id through
				// startTime; index 0 is the row id that updateSurvey later uses to find this same
				// row.
				model.setDbId(cursor.getString(0));
				model.setFormid(cursor.getString(1));
				model.setEmployeeId(cursor.getString(2));
				model.setDocDetail(cursor.getString(3));
				model.setSurveyName(cursor.getString(4));
				model.setDescription(cursor.getString(5));
				model.setExecutionDateTime(cursor.getString(6));
				model.setSurveyFormJson(cursor.getString(7));
				model.setIsSend(cursor.getString(8));
				model.setIsSurvey(cursor.getString(9));
				model.setCustName(cursor.getString(10));
				model.setGiftJson(cursor.getString(11));
				model.setCallType(cursor.getString(12));
				model.setDate(cursor.getString(13));
				model.setIsPlanned(cursor.getString(14));
				model.setJvNSM(cursor.getString(15));
				model.setJvRSM(cursor.getString(16));
				model.setReason(cursor.getString(17));
				model.setStartTime(cursor.getString(18));

				SurveyDetails.add(model);
			} while (cursor.moveToNext());
		}
		// An empty result skips the loop and returns an empty list, never null.
		cursor.close();

		return SurveyDetails;

	}

	public void updateSurvey(SurveyDataSendingJson s) {

		// Writes every column again, so a field left null in the model overwrites the stored value
		// with NULL rather than keeping it.
		ContentValues cv = new ContentValues();
		cv.put("formid", s.getFormid());
		cv.put("employeeId", s.getEmployeeId());
		cv.put("docDetail", s.getDocDetail());
		cv.put("SurveyName", s.getSurveyName());
		cv.put("Description", s.getDescription());
		cv.put("SurveyDateTime", s.getExecutionDateTime());
		cv.put("SurveyFormJson", s.getSurveyFormJson());
		cv.put("IsSend", s.getIsSend());
		cv.put("IsSurveyExe", s.getIsSurvey());
		cv.put("CustName", s.getCustName());
		cv.put("GiftJson", s.getGiftJson());
		cv.put("callType", s.getCallType());
		cv.put("date", s.getDate());
		cv.put("isPlanned", s.getIsPlanned());
		cv.put("jvNSM", s.getJvNSM());
		cv.put("jvRSM", s.getJvRSM());
		cv.put("reason", s.getReason());
		cv.put("startTime", s.getStartTime());

		// Matches on the DbId that getSurvey filled from column 0; a null id becomes the text
		// "null", which matches no row, so nothing is updated.
		db.update(db_table41, cv, "id = ?", new String[]{String.valueOf(s.getDbId())});

	}

	//Customer type event/events..
	public long InsertCustomerTypes(String id, String customerType) {

		ContentValues cv = new ContentValues();
		cv.put("CustomerId", id);
		cv.put("CustomerTypes", customerType);
		// Returns the new row id, or -1 when SQLite rejects the insert.
		return db.insert(db_table27, null, cv);

	}

	public void dumpCustomerTypes(){
		// Drops CustomerTypes and recreates it empty with the same columns onCreate gives it,
		// since getCustomerTypes reads them by position.
		db.execSQL("DROP TABLE IF EXISTS CustomerTypes");
		String Table4Fields = " id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" CustomerId TEXT , CustomerTypes TEXT " + " );";

		db.execSQL("CREATE TABLE CustomerTypes(" + Table4Fields);
	}

	public List<CustomerTypes> getCustomerTypes() {

		// No filter and no ORDER BY, so rows come back in whatever order SQLite returns them.
		Cursor cursor = db.query(db_table27, null, null, null,
				null, null, null);

		List<CustomerTypes> CustomerTypes = new ArrayList<CustomerTypes>();
		if (cursor.moveToFirst()) {
			do {
				CustomerTypes model = new CustomerTypes();
				// Columns 1 and 2 are CustomerId and CustomerTypes; column 0, the local id, is not
				// copied.
				model.setCustomerid(cursor.getString(1));
				model.setCustomerTypes(cursor.getString(2));

				CustomerTypes.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return CustomerTypes;

	}



	public Database open() throws SQLException {

		// Each call builds a new Helper; on first use SQLiteOpenHelper runs onCreate, and after a
		// version rise onUpgrade, before the handle is returned. Returning this lets a caller
		// write new Database(context).open() in one expression.
		helper = new Helper(con);
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Closing the helper also closes the handle in db, so open() must run again before any
		// further call.
		this.helper.close();
	}

	/**
	 * A dump and the bulk inserts after it run between beginTransaction and endTransaction. The
	 * bulk inserts' own transactions nest in this one, so when one fails the dump is rolled back
	 * too and the tables keep their rows.
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		// Must run before endTransaction for the outermost transaction to commit; without it
		// endTransaction rolls back everything done since beginTransaction.
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public void ClearDb(Context con) {
		// Drops all fourteen tables by literal name, on the already open handle, so every stored
		// row is erased without reopening the database.
		db.execSQL("DROP TABLE IF EXISTS SurveyDocRelationship");
		db.execSQL("DROP TABLE IF EXISTS CustomerTypes");
		db.execSQL("DROP TABLE IF EXISTS SurveyForm");
		db.execSQL("DROP TABLE IF EXISTS DoctorOfEmployee");
		db.execSQL("DROP TABLE IF EXISTS SurveyQuestion");
		db.execSQL("DROP TABLE IF EXISTS Survey");
		db.execSQL("DROP TABLE IF EXISTS SurveyRelationData");
		db.execSQL("DROP TABLE IF EXISTS DailyCallsData");
		db.execSQL("DROP TABLE IF EXISTS DocNew");
		db.execSQL("DROP TABLE IF EXISTS DoctorClasses");
		db.execSQL("DROP TABLE IF EXISTS DoctorSpeciality");
		db.execSQL("DROP TABLE IF EXISTS DoctorDesignation");
		db.execSQL("DROP TABLE IF EXISTS DoctorQualification");
		db.execSQL("DROP TABLE IF EXISTS DoctorGift");
		// The con argument is only used to build this Helper; its constructor opens nothing, and
		// only its onCreate is used.
		Helper helper = new Helper(con);
		// onCreate runs on this class's db; because every table was just dropped, its plain CREATE
		// TABLE statements do not collide with existing tables.
		helper.onCreate(db);

	}

	public void dumpDoctorsOfEmployee(){
		// Drops DoctorOfEmployee and recreates it; the columns must match onCreate's, because the
		// doctor readers use positions 1 to 6.
		db.execSQL("DROP TABLE IF EXISTS DoctorOfEmployee");
		String Table5Fields = " id  INTEGER PRIMARY KEY AUTOINCREMENT, " + " DocCode TEXT ," +
				" DoctorName TEXT ," + " DoctorID TEXT ," +
				" DoctorAddress TEXT ," + " DoctorType TEXT ," +
				" DoctorSpeciality TEXT " + " );";

		db.execSQL("CREATE TABLE DoctorOfEmployee(" + Table5Fields);
	}
	public void insertDoctorsOfEmployee(String DocCode, String DoctorName, String DoctorID,
			String DoctorAddress, String DoctorType, String DoctorSpeciality) {
		// Single-row insert with no transaction of its own; it commits at once unless the caller
		// has begun one.
		ContentValues cv = new ContentValues();

		cv.put("DocCode", DocCode);
		cv.put("DoctorName", DoctorName);
		cv.put("DoctorID", DoctorID);
		cv.put("DoctorAddress", DoctorAddress);
		cv.put("DoctorType", DoctorType);
		cv.put("DoctorSpeciality", DoctorSpeciality);
		db.insert(db_table9, null, cv);

	}

	/**
	 * Loads doctors from a JSON array whose "DocData" fields each hold a JSON array encoded as a
	 * string. Any exception ends the transaction before setTransactionSuccessful, so the whole
	 * batch is rolled back, and the error is thrown on to the caller.
	 */
	public void insertDoctorsOfEmployeeBulk(JSONArray arrayData) {
		try {
			db.beginTransaction();
			for (int j = 0; j < arrayData.length(); j++) {
				JSONObject jo = arrayData.getJSONObject(j);
				String Result = jo.getString("DocData");

				// Every backslash is removed before parsing, so DocData text such as
				// [{\"FirstName\":\"...\"}] becomes plain JSON; a backslash inside a value is
				// removed as well.
				String stripslashes = Result.replace("\\", "");
				JSONArray arrayDoctors = new JSONArray(stripslashes);
				for (int i = 0; i < arrayDoctors.length(); i++) {
					JSONObject tempObj = arrayDoctors.getJSONObject(i);

					String FAndLName=tempObj.getString("FirstName");

					// FirstName carries code and name joined by hyphens: "12-Xyz" stores DocCode
					// "12" and DoctorName "Xyz", and "12-Ab-Cd" keeps only "Ab". A name with no
					// hyphen makes index 1 throw, so the whole batch is rolled back.
					String[] DocCodeAndName = FAndLName.split("-");

					ContentValues cv = new ContentValues();

					cv.put("DocCode", DocCodeAndName[0]);
					cv.put("DoctorName", DocCodeAndName[1]);
					cv.put("DoctorID", tempObj.getString("DoctorId"));
					cv.put("DoctorAddress", tempObj.getString("Address1"));
					cv.put("DoctorType", tempObj.getString("CustomerType"));
					// DoctorSpeciality is filled from SpecialityId, the value
					// getAllDoctorsOfEmployeeBySpecialityId filters on.
					cv.put("DoctorSpeciality", tempObj.getString("SpecialityId"));

					db.insert(db_table9, null, cv);
				}
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}

	}

	public List<List<String>> getAllDoctorsOfEmployee() {

		// Sorted by DoctorName ignoring case, so "apple" comes before "Berry".
		Cursor cursor = db.query(db_table9, null, null,
				null, null, null, "DoctorName Collate NOCASE");

		List<List<String>> table9 = new ArrayList<List<String>>();
		if (cursor.moveToFirst()) {
			do {
				List<String> item = new ArrayList<String>();
				cursor.getString(0);
				String DocCode = cursor.getString(1);
				String DoctorName = cursor.getString(2);
				String DoctorId = cursor.getString(3);
				String DoctorAddress = cursor.getString(4);
				String DoctorType = cursor.getString(5);

				// Each inner list has five entries in this order: DocCode, DoctorName, DoctorId,
				// DoctorAddress, DoctorType; the speciality is not included here, unlike
				// getAllDoctorsOfEmployeeBySpecialityId, which adds it as a sixth.
				item.add(DocCode);
				item.add(DoctorName);
				item.add(DoctorId);
				item.add(DoctorAddress);
				item.add(DoctorType);

				table9.add(item);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return table9;

	}

	public List<List<String>> getAllDoctorsOfEmployeeBySpecialityId(String SpecIds) {

		List<String> specArgs = new ArrayList<String>();
		StringBuilder placeholders = new StringBuilder();
		if (SpecIds != null) {
			// Turns a comma list into bound parameters: each part is trimmed, one pair of
			// enclosing single quotes is removed, and empty parts are skipped. For "'3', '7',,'9'"
			// the args become 3, 7 and 9 and the placeholders "?,?,?"; a null string yields none,
			// and a lone quote character is kept as it is.
			for (String part : SpecIds.split(",")) {
				String value = part.trim();
				if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
					value = value.substring(1, value.length() - 1);
				}
				if (value.isEmpty()) {
					continue;
				}
				if (placeholders.length() > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
				specArgs.add(value);
			}
		}

		// With no ids the clause reads IN (), which SQLite accepts and which matches no row, so an
		// empty list comes back. This ORDER BY uses the default case-sensitive collation, so "Zed"
		// sorts before "apple", unlike the NOCASE order of getAllDoctorsOfEmployee.
		String GetRecord = "Select * from DoctorOfEmployee where DoctorSpeciality IN (" + placeholders + ") ORDER By DoctorName ASC";

		Cursor cursor = db.rawQuery(GetRecord, specArgs.toArray(new String[specArgs.size()]));

		List<List<String>> table9 = new ArrayList<List<String>>();
		if (cursor.moveToFirst()) {
			do {
				List<String> item = new ArrayList<String>();
				cursor.getString(0);
				String DocCode = cursor.getString(1);
				String DoctorName = cursor.getString(2);
				String DoctorId = cursor.getString(3);
				String DoctorAddress = cursor.getString(4);
				String DoctorType = cursor.getString(5);
				// Same positions as getAllDoctorsOfEmployee plus DoctorSpeciality from column 6,
				// so each inner list holds six values.
				String DoctorSpeciality = cursor.getString(6);

				item.add(DocCode);
				item.add(DoctorName);
				item.add(DoctorId);
				item.add(DoctorAddress);
				item.add(DoctorType);
				item.add(DoctorSpeciality);

				table9.add(item);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return table9;

	}


	public List<MultiCheck> getAllDoctorsOfEmployeeByObject() {

		Cursor cursor = db.query(db_table9, null, null,
				null, null, null, "DoctorName Collate NOCASE");

		List<MultiCheck> multiChecks = new ArrayList<MultiCheck>();
		if (cursor.moveToFirst()) {
			do {
				MultiCheck multiCheck1=new MultiCheck();

				// Only columns 1 to 4 (code, name, id, address) are copied; type, speciality and
				// the selection flag stay at the model's defaults.
				multiCheck1.setDoccode(cursor.getString(1));
				multiCheck1.setDocname(cursor.getString(2));
				multiCheck1.setDocId(cursor.getString(3));
				multiCheck1.setDocadd(cursor.getString(4));

				multiChecks.add(multiCheck1);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return multiChecks;

	}

	public MultiCheck getAllDoctorsOfEmployeeByObjectByDocID(String docID) {

		// Every row with this DoctorID is copied into the same object, so when several match, the
		// last one in NOCASE name order wins.
		Cursor cursor = db.query(db_table9, null, "DoctorID=?",
				new String[]{docID}, null, null, "DoctorName Collate NOCASE");

		// Returned even when nothing matches, so the caller never gets null;
		// setCheckSelection(true) is only reached when a row is found.
		MultiCheck multiChecks = new MultiCheck();
		if (cursor.moveToFirst()) {
			do {
				multiChecks.setDoccode(cursor.getString(1));
				multiChecks.setDocname(cursor.getString(2));
				multiChecks.setDocId(cursor.getString(3));
				multiChecks.setDocadd(cursor.getString(4));
				multiChecks.setCheckSelection(true);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return multiChecks;

	}

	public  void insertSurveyForm(SurveyForm surveyForm) {
		ContentValues cv = new ContentValues();

		// The model's getId goes into FormId, and getAllSurveyForm reads it back into setId; the
		// table's own id column stays separate.
		cv.put("FormId", surveyForm.getId());
		cv.put("FormName", surveyForm.getFormName());
		cv.put("NoOfQuestions", surveyForm.getNoOfQuestions());
		cv.put("StartDate", surveyForm.getStartDate());
		cv.put("EndDate", surveyForm.getEndDate());


		db.insert(db_table39, null, cv);

	}

	/**
	 * As with the other bulk loaders, one bad element rolls back all rows of this call, and the
	 * error is passed on.
	 */
	public void insertSurveyFormBulk(JSONArray arraySF) {
		try {
			db.beginTransaction();
			for (int i = 0; i < arraySF.length(); i++) {
				JSONObject tempObj = arraySF.getJSONObject(i);

				ContentValues cv = new ContentValues();

				cv.put("FormId", tempObj.getString("FormId"));
				cv.put("FormName", tempObj.getString("FormName"));
				// NoOfQuestions is always stored as "0" here, whatever the input array holds.
				cv.put("NoOfQuestions", "0");
				cv.put("StartDate", tempObj.getString("StartDate"));
				cv.put("EndDate", tempObj.getString("EndDate"));

				db.insert(db_table39, null, cv);
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	public List<SurveyForm> getAllSurveyForm() {

		// Sorted by FormName with the default case-sensitive collation; column 0 is skipped and
		// FormId becomes the model's id.
		Cursor cursor = db.query(db_table39, null, null,
				null, null, null, "FormName ASC");

		List<SurveyForm> lisSurveyForm = new ArrayList<SurveyForm>();
		if (cursor.moveToFirst()) {
			do {
				SurveyForm item = new SurveyForm();
				item.setId(cursor.getString(1));
				item.setFormName(cursor.getString(2));
				item.setNoOfQuestions(cursor.getString(3));
				item.setStartDate(cursor.getString(4));
				item.setEndDate(cursor.getString(5));
				lisSurveyForm.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return lisSurveyForm;
	}

	public SurveyForm getAllSurveyFormWithFormId(String formid) {

		Cursor cursor = db.query(db_table39, null, "FormId=?",
				new String[]{formid}, null, null, "FormName ASC");

		// Returned even when no row matches, with its fields left unset; if FormId repeats, the
		// last row in name order wins.
		SurveyForm surveyForm = new SurveyForm();
		if (cursor.moveToFirst()) {
			do {

				surveyForm.setId(cursor.getString(1));
				surveyForm.setFormName(cursor.getString(2));
				surveyForm.setNoOfQuestions(cursor.getString(3));
				surveyForm.setStartDate(cursor.getString(4));
				surveyForm.setEndDate(cursor.getString(5));

			} while (cursor.moveToNext());
		}
		cursor.close();

		return surveyForm;
	}


	public void dumpSurveyDocRelationship(){
		// Drops SurveyDocRelationship and recreates it with onCreate's columns, leaving it empty
		// for insertSurveyDocRelationshipBulk to refill.
		db.execSQL("DROP TABLE IF EXISTS SurveyDocRelationship");
		String Table1Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"FormId TEXT ," +
				"SpecialityId  TEXT " +
				" );";

		db.execSQL("CREATE TABLE SurveyDocRelationship(" + Table1Fields);
	}
	public  void insertSurveyDocRelationship(String formId, String specId) {

		ContentValues cv = new ContentValues();

		cv.put("FormId", formId);
		cv.put("SpecialityId", specId);

		db.insert(db_table1, null, cv);

	}
	public void insertSurveyDocRelationshipBulk(JSONArray arraySDR) {
		try {
			db.beginTransaction();
			for (int j = 0; j < arraySDR.length(); j++) {
				// One row per array element links a FormId to a SpecialityId, so a form tied to
				// several specialities gets several rows, which getSurveyDocRelationship joins
				// back together. A missing key throws, the whole batch is rolled back, and the
				// error is rethrown as SQLException.
				JSONObject tempObj = arraySDR.getJSONObject(j);
				ContentValues cv = new ContentValues();

				cv.put("FormId", tempObj.getString("FormId"));
				cv.put("SpecialityId", tempObj.getString("SpecialityId"));

				db.insert(db_table1, null, cv);

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	public String getSurveyDocRelationship(String FormId) {

		String SpecialityIds="";

		String[] columns = {"FormId",  "SpecialityId"};
		String[] condition = {FormId};
		// The where clause names Formid while the column is FormId; SQLite matches column names
		// without regard to case, so this filters on FormId.
		Cursor cursor = db.query(db_table1, columns,
				" Formid=?", condition, null, null, null);

		int formid = cursor.getColumnIndex("FormId");
		int SpecialityId = cursor.getColumnIndex("SpecialityId");

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

			// Appends each SpecialityId with a trailing comma: rows 3 and 7 give "3,7,", and no
			// rows give "". The String.split in getAllDoctorsOfEmployeeBySpecialityId drops that
			// trailing empty part. A NULL SpecialityId would append the text "null,".
			SpecialityIds =SpecialityIds+ cursor.getString(SpecialityId)+",";


		}
		cursor.close();
		return SpecialityIds;
	}

	public void dumpSurveyQuestion(){
		// Drops SurveyQuestion and recreates it; column order must match onCreate, since the
		// question readers take MFormId, QuestionId, Question and Answer from positions 1 to 4.
		db.execSQL("DROP TABLE IF EXISTS SurveyQuestion");
		String Table7Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"MFormId TEXT ," +
				"QuestionId  TEXT , Question TEXT , Answer TEXT " +
				" );";

		db.execSQL("CREATE TABLE SurveyQuestion(" + Table7Fields);
	}


	public  void insertSurveyQuestion(SurveyQuestion surveyQuestion) {
		ContentValues cv = new ContentValues();

		cv.put("MFormId", surveyQuestion.getMFormId());
		cv.put("QuestionId", surveyQuestion.getQuestionId());
		cv.put("Question", surveyQuestion.getQuestion());
		cv.put("Answer", surveyQuestion.getAnswer());



		db.insert(db_table40, null, cv);

	}

	public void insertSurveyQuestionBulk(String TotalQuestionIds,JSONArray arraySF,JSONArray arraySA) {
		try {
			db.beginTransaction();
			// One SurveyQuestion row per element of arraySF; the form key is read as FormId and
			// the question key as QuestionID, exactly as written.
			for (int i = 0; i < arraySF.length(); i++) {
				JSONObject tempObj = arraySF.getJSONObject(i);
				SurveyQuestion surveyQ = new SurveyQuestion();
				surveyQ.setMFormId(tempObj.getString("FormId"));
				surveyQ.setQuestionId(tempObj.getString("QuestionID"));
				surveyQ.setQuestion(tempObj.getString("Question"));
				// Stays empty if anything in the inner try throws, so that question is still
				// stored, with an empty Answer, instead of the batch being rolled back.
				String jsonAnswers = "";


				List<SurveyAnswers>listTempA = new ArrayList<SurveyAnswers>();
				try {


					// When TotalQuestionIds is exactly the text "[]", answer matching is skipped
					// but the empty list is still serialised, so Answer becomes "[]". A null
					// TotalQuestionIds throws here and lands in the inner catch, leaving Answer
					// empty.
					if(!TotalQuestionIds.equals("[]"))
					{
						gson = new Gson();

						collectionType = new TypeToken<List<SurveyAnswers>>() {}.getType();

						// Scans every answer for each question, so the work grows as questions
						// times answers. An answer is kept when its QuestionId equals this
						// question's QuestionID: for question "5" and answers tagged 5, 5 and 6,
						// the first two are kept in array order.
						for (int j = 0; j < arraySA.length(); j++) {

							JSONObject tempObjA = arraySA.getJSONObject(j);
							if(surveyQ.getQuestionId().equals(tempObjA.getString("QuestionId")))
							{
								SurveyAnswers sA = new SurveyAnswers();
								sA.setAnswerId(tempObjA.getString("AnswerId"));
								sA.setAnswer(tempObjA.getString("Answer"));
								sA.setType(tempObjA.getString("Type"));
								sA.setIsEditable(tempObjA.getString("IsEditable"));
								listTempA.add(sA);

							}

						}

					}

					 // Serialises the matched answers with the List<SurveyAnswers> type token;
					 // this JSON text is what the question readers later return as the Answer.
					 jsonAnswers = gson.toJson(listTempA, collectionType);

				}
				catch (Exception e)
				{
					e.getLocalizedMessage();
				}


					surveyQ.setAnswer(jsonAnswers);


				ContentValues cv = new ContentValues();

				cv.put("MFormId", surveyQ.getMFormId());
				cv.put("QuestionId", surveyQ.getQuestionId());
				cv.put("Question", surveyQ.getQuestion());
				cv.put("Answer", surveyQ.getAnswer());



				db.insert(db_table40, null, cv);



			}
			// Reached only when every question was inserted; an exception outside the inner try,
			// such as a missing Question key, skips this line and the finally block rolls the
			// batch back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	public List<SurveyQuestion> getAllSurveyQuestion() {

		// No filter or ORDER BY; column 4 holds the answer JSON written by
		// insertSurveyQuestionBulk, and each item starts with checkSelection false.
		Cursor cursor = db.query(db_table40, null, null,
				null, null, null, null);

		List<SurveyQuestion> lisSurveyQuestion = new ArrayList<SurveyQuestion>();
		if (cursor.moveToFirst()) {

			do {
				SurveyQuestion item = new SurveyQuestion();
				item.setMFormId(cursor.getString(1));
				item.setQuestionId(cursor.getString(2));
				item.setQuestion(cursor.getString(3));
				item.setAnswer(cursor.getString(4));
				item.setCheckSelection(false);
				lisSurveyQuestion.add(item);

			} while (cursor.moveToNext());

		}
		cursor.close();

		return lisSurveyQuestion;

	}

	public List<SurveyQuestion> getAllSurveyQuestionWithId(String formId) {

		// Filters on MFormId, which holds the form id copied from each question's FormId during
		// the bulk load.
		Cursor cursor = db.query(db_table40, null, "MFormId=?",
				new String[]{formId}, null, null, null);

		List<SurveyQuestion> lisSurveyQuestion = new ArrayList<SurveyQuestion>();
		if (cursor.moveToFirst()) {

			do {
				SurveyQuestion item = new SurveyQuestion();
				item.setMFormId(cursor.getString(1));
				item.setQuestionId(cursor.getString(2));
				item.setQuestion(cursor.getString(3));
				item.setAnswer(cursor.getString(4));
				item.setCheckSelection(false);
				lisSurveyQuestion.add(item);

			} while (cursor.moveToNext());

		}
		cursor.close();

		return lisSurveyQuestion;

	}



	public void dumpSurveyRelationData(){
		db.execSQL("DROP TABLE IF EXISTS SurveyRelationData");
		String Table1Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"formid TEXT ," +
				"DoctorId  TEXT , IsSubmittedDBFlag TEXT ," +
				" IsSubmittedFlag TEXT , IsSubmittedCallFlag TEXT " +
				" );";

		// Uses CREATE TABLE IF NOT EXISTS, as onCreate does for this table; right after the DROP
		// above, the table is created fresh.
		db.execSQL("CREATE TABLE IF NOT EXISTS SurveyRelationData(" + Table1Fields);
	}
	public  void insertSurveyRelationData(SurveyRelation sR) {

		ContentValues cv = new ContentValues();

		// Copies all three flags from the model as given, unlike the bulk loader, which resets two
		// of them to "0".
		cv.put("formid", sR.getFormId());
		cv.put("DoctorId", sR.getDoctorId());
		cv.put("IsSubmittedDBFlag", sR.getIsSubmittedDBFlag());
		cv.put("IsSubmittedFlag", sR.getIsSubmittedFlag());
		cv.put("IsSubmittedCallFlag", sR.getIsSubmittedCallFlag());

		db.insert(db_table48, null, cv);

	}
	public void insertSurveyRelationDataBulk(JSONArray arraySDR) {
		try {
			db.beginTransaction();
			for (int j = 0; j < arraySDR.length(); j++) {
				JSONObject tempObj = arraySDR.getJSONObject(j);
				ContentValues cv = new ContentValues();

				cv.put("formid", tempObj.getString("FormId"));
				cv.put("DoctorId", tempObj.getString("DoctorId"));
				// The input's IsSubmittedFlag is stored in IsSubmittedDBFlag, while
				// IsSubmittedFlag and IsSubmittedCallFlag always start at "0"; the update methods
				// below then change them per form and doctor.
				cv.put("IsSubmittedDBFlag", tempObj.getString("IsSubmittedFlag"));
				cv.put("IsSubmittedFlag", "0");
				cv.put("IsSubmittedCallFlag", "0");

				db.insert(db_table48, null, cv);

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	public void updateSurveyRelationDataFlag(SurveyRelation sR) {
		ContentValues cv = new ContentValues();
		// Sets IsSubmittedFlag to "1" on every row for this form and doctor pair, so duplicate
		// rows are all updated.
		cv.put("IsSubmittedFlag", "1");

		// String.valueOf turns a null id into the text "null", which matches no stored row, so
		// nothing changes.
		db.update(db_table48, cv, "formid = ? AND DoctorId = ?",
				new String[]{String.valueOf(sR.getFormId()), String.valueOf(sR.getDoctorId())});

	}

	public void updateSurveyRelationDataFlagLocal(SurveyRelation sR) {
		ContentValues cv = new ContentValues();
		// Sets IsSubmittedDBFlag to "1"; updateSurveyRelationDataFlagLocalWhenSubmitted sets that
		// same column back to "0", so the two toggle one flag for the same form and doctor pair.
		cv.put("IsSubmittedDBFlag", "1");

		db.update(db_table48, cv, "formid = ? AND DoctorId = ?",
				new String[]{String.valueOf(sR.getFormId()), String.valueOf(sR.getDoctorId())});

	}

	public void updateSurveyRelationDataFlagLocalWhenSubmitted(SurveyRelation sR) {
		ContentValues cv = new ContentValues();
		cv.put("IsSubmittedDBFlag", "0");

		db.update(db_table48, cv, "formid = ? AND DoctorId = ?",
				new String[]{String.valueOf(sR.getFormId()), String.valueOf(sR.getDoctorId())});

	}

	public ArrayList<SurveyRelation> getSurveyRelationDataByDoctorID(String doctorID) {

		String[] columns = {"formid",  "DoctorId", "IsSubmittedDBFlag",
				"IsSubmittedFlag", "IsSubmittedCallFlag"};

		ArrayList<SurveyRelation> surveyRelations = new ArrayList<SurveyRelation>();

		String[] condition = {doctorID};

		// Columns are found by name through getColumnIndex, so their order in the table does not
		// matter here, unlike the position-based readers.
		Cursor cursor = db.query(db_table48, columns, "DoctorId = ?", condition, null, null, null);

		int formid = cursor.getColumnIndex("formid");
		int docID = cursor.getColumnIndex("DoctorId");
		int IsSubmittedDBFlag = cursor.getColumnIndex("IsSubmittedDBFlag");
		int IsSubmittedFlag = cursor.getColumnIndex("IsSubmittedFlag");
		int IsSubmittedCallFlag = cursor.getColumnIndex("IsSubmittedCallFlag");
		// For an empty result isAfterLast is true straight away, so the loop body never runs and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SurveyRelation sR = new SurveyRelation();

			sR.setFormId(cursor.getString(formid));
			sR.setDoctorId(cursor.getString(docID));
			sR.setIsSubmittedFlag(cursor.getString(IsSubmittedFlag));
			sR.setIsSubmittedDBFlag(cursor.getString(IsSubmittedDBFlag));
			sR.setIsSubmittedCallFlag(cursor.getString(IsSubmittedCallFlag));

			surveyRelations.add(sR);

			cursor.moveToNext(); // move to the next
		}
		cursor.close();
		return surveyRelations;

	}

	public ArrayList<SurveyRelation> getSurveyRelationDataByDoctorID(String doctorID,String formid) {

		String[] columns = {"formid",  "DoctorId", "IsSubmittedDBFlag",
				"IsSubmittedFlag", "IsSubmittedCallFlag"};

		ArrayList<SurveyRelation> surveyRelations = new ArrayList<SurveyRelation>();

		String[] condition = {doctorID,formid};

		// Same mapping as the single-argument version, narrowed to one form; the arguments bind in
		// order, doctorID to DoctorId and formid to formid.
		Cursor cursor = db.query(db_table48, columns, "DoctorId = ? AND formid=?", condition, null, null, null);

		int formid1 = cursor.getColumnIndex("formid");
		int docID = cursor.getColumnIndex("DoctorId");
		int IsSubmittedDBFlag = cursor.getColumnIndex("IsSubmittedDBFlag");
		int IsSubmittedFlag = cursor.getColumnIndex("IsSubmittedFlag");
		int IsSubmittedCallFlag = cursor.getColumnIndex("IsSubmittedCallFlag");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SurveyRelation sR = new SurveyRelation();

			sR.setFormId(cursor.getString(formid1));
			sR.setDoctorId(cursor.getString(docID));
			sR.setIsSubmittedFlag(cursor.getString(IsSubmittedFlag));
			sR.setIsSubmittedDBFlag(cursor.getString(IsSubmittedDBFlag));
			sR.setIsSubmittedCallFlag(cursor.getString(IsSubmittedCallFlag));

			surveyRelations.add(sR);

			cursor.moveToNext(); // move to the next
		}
		cursor.close();
		return surveyRelations;

	}

	//Saving calls data for caching..

	public  String deleteCacheData(String Date,String empId)
	{
		String[] where = {Date,empId};
		// Removes one employee's cached calls for the given date; the count returned by db.delete
		// is not passed on, and the method always returns null.
		db.delete(db_table8, "Date=? AND EmpId=?", where);
		return null;
	}

	public  void insertCacheData(String Date,String employeeId,Dv_Model dv_model) {
		ContentValues cv = new ContentValues();

		// Date and EmpId tag each row so deleteCacheData can remove one employee's calls for a
		// day; IsExecuted takes the model's type and is later set to "Executed" by
		// updateCacheData.
		cv.put("Date", Date);
		cv.put("EmpId", employeeId);
		cv.put("DocCode", dv_model.getdocode());
		cv.put("DoctorName", dv_model.getdocname());
		cv.put("DoctorID", dv_model.getdocid());
		cv.put("Speciality", dv_model.getspec());
		cv.put("Class", dv_model.getclass());
		cv.put("plannerID", dv_model.getplanid());
		cv.put("startdate", dv_model.getst());
		cv.put("enddate", dv_model.getet());
		cv.put("IsExecuted", dv_model.getType());
		cv.put("MioDescription", dv_model.getdesc());
		cv.put("CallType", dv_model.getcalltype());
		cv.put("DocArray", dv_model.getdocArray());
		cv.put("SurveyID", dv_model.getSurveyID());
		cv.put("SurveyName", dv_model.getSurveyName());

		db.insert(db_table8, null, cv);

	}


	public ArrayList<Dv_Model> getCacheData(String date) {

		// The column list leaves out EmpId, CallType and DocArray, so those stored values are not
		// read back, and rows of every employee for the date are returned.
		String[] columns = {"id", "Date",  "DocCode", "DoctorName",
				"DoctorID", "Speciality", "Class", "plannerID", "startdate",
				"enddate","IsExecuted","MioDescription","SurveyID","SurveyName"};

		ArrayList<Dv_Model> plannerDv_model = new ArrayList<Dv_Model>();

		String[] condition = {date};
		try {
			// Any exception below is printed and the rows read before it are still returned.
			Cursor cursor = db.query(db_table8, columns, "Date = ?", condition, null, null, null);

			int idColumn = cursor.getColumnIndex("id");
			int DateColumn = cursor.getColumnIndex("Date");
			int DocCodeColumn = cursor.getColumnIndex("DocCode");
			int DoctorNameColumn = cursor.getColumnIndex("DoctorName");
			int DoctorIDColumn = cursor.getColumnIndex("DoctorID");
			int SpecialityColumn = cursor.getColumnIndex("Speciality");
			int ClassColumn = cursor.getColumnIndex("Class");
			int plannerIDColumn = cursor.getColumnIndex("plannerID");
			int startdateColumn = cursor.getColumnIndex("startdate");
			int enddateColumn = cursor.getColumnIndex("enddate");
			int isExecuted = cursor.getColumnIndex("IsExecuted");
			int mioDescription = cursor.getColumnIndex("MioDescription");
			int surveyId = cursor.getColumnIndex("SurveyID");
            int surveyName = cursor.getColumnIndex("SurveyName");



			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Dv_Model dv_model = new Dv_Model();


				dv_model.setdocode(cursor.getString(DocCodeColumn));
				dv_model.setdocname(cursor.getString(DoctorNameColumn));
				dv_model.setdocid(cursor.getString(DoctorIDColumn));
				dv_model.setspec(cursor.getString(SpecialityColumn));
				dv_model.setclass(cursor.getString(ClassColumn));
				dv_model.setplanid(cursor.getString(plannerIDColumn));
				dv_model.setst(cursor.getString(startdateColumn));
				dv_model.setet(cursor.getString(enddateColumn));
				dv_model.setType(cursor.getString(isExecuted));
				dv_model.setdesc(cursor.getString(mioDescription));
				dv_model.setSurveyID(cursor.getString(surveyId));
                dv_model.setSurveyName(cursor.getString(surveyName));

				plannerDv_model.add(dv_model);

				cursor.moveToNext(); // move to the next
			}
			cursor.close();
		}
		catch (Exception e)
		{e.printStackTrace();}


		return plannerDv_model;

	}


	public void updateCacheData(String Date,String id) {
		ContentValues cv1 =new ContentValues();
		// The second argument is matched against plannerID, not the row id: every row with that
		// date and planner id gets IsExecuted set to "Executed".
		cv1.put("IsExecuted", "Executed");
		String[] args = new String[2];
		args[0] =Date;
		args[1] =id;
		db.update(db_table8, cv1, "Date = ? AND plannerID = ?", args);
	}

	// to insert new doc object into db

	public  void insertNewDoc(DocNew docNew) {
		ContentValues cv = new ContentValues();

		// issend carries the model's send state; updateNewDocIsSend later sets it to "Executed".
		cv.put("name", docNew.getName());
		cv.put("gender", docNew.getGender());
		cv.put("address1", docNew.getAddress1());
		cv.put("address2", docNew.getAddress2());
		cv.put("city", docNew.getCity());
		cv.put("country", docNew.getCountry());
		cv.put("mobile1", docNew.getMobile1());
		cv.put("mobile2", docNew.getMobile2());
		cv.put("designid", docNew.getDesignationid());
		cv.put("specialid", docNew.getSpecialityid());
		cv.put("qualifid", docNew.getQualificationid());
		cv.put("classid", docNew.getClassid());
		cv.put("freq", docNew.getFreq());
		cv.put("lat", docNew.getLat());
		cv.put("lng", docNew.getLng());
		cv.put("issend", docNew.getIsSend());

		db.insert(db_table20, null, cv);

	}
	public void updateNewDoc(DocNew docNew) {
		ContentValues cv = new ContentValues();

		// Rewrites every column of the row whose id is docNew.getId(), so null fields in the model
		// become NULL.
		cv.put("name", docNew.getName());
		cv.put("gender", docNew.getGender());
		cv.put("address1", docNew.getAddress1());
		cv.put("address2", docNew.getAddress2());
		cv.put("city", docNew.getCity());
		cv.put("country", docNew.getCountry());
		cv.put("mobile1", docNew.getMobile1());
		cv.put("mobile2", docNew.getMobile2());
		cv.put("designid", docNew.getDesignationid());
		cv.put("specialid", docNew.getSpecialityid());
		cv.put("qualifid", docNew.getQualificationid());
		cv.put("classid", docNew.getClassid());
		cv.put("freq", docNew.getFreq());
		cv.put("lat", docNew.getLat());
		cv.put("lng", docNew.getLng());
		cv.put("issend", docNew.getIsSend());


		db.update(db_table20, cv, "id = ?", new String[]{String.valueOf(docNew.getId())});

	}
	public void updateNewDocIsSend(String dbId) {
		ContentValues cv = new ContentValues();

		// Changes only issend on the one row with this local id.
		cv.put("issend", "Executed");


		db.update(db_table20, cv, "id = ?", new String[]{String.valueOf(dbId)});

	}

	public List<DocNew> getNewDoc() {



		// Returns every DocNew row whatever its issend value, in no set order.
		Cursor cursor = db.query(db_table20, null, null,
				null, null, null, null);

		List<DocNew> lisDocNew = new ArrayList<DocNew>();
		if (cursor.moveToFirst()) {

			do {
				DocNew item = new DocNew();
				// Indices 0 to 16 follow the DocNew column order in onCreate, from id through
				// issend.
				item.setId(cursor.getString(0));
				item.setName(cursor.getString(1));
				item.setGender(cursor.getString(2));
				item.setAddress1(cursor.getString(3));
				item.setAddress2(cursor.getString(4));
				item.setCity(cursor.getString(5));
				item.setCountry(cursor.getString(6));
				item.setMobile1(cursor.getString(7));
				item.setMobile2(cursor.getString(8));
				item.setDesignationid(cursor.getString(9));
				item.setSpecialityid(cursor.getString(10));
				item.setQualificationid(cursor.getString(11));
				item.setClassid(cursor.getString(12));
				item.setFreq(cursor.getString(13));
				item.setLat(cursor.getString(14));
				item.setLng(cursor.getString(15));

								item.setIsSend(cursor.getString(16));



				lisDocNew.add(item);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return lisDocNew;
	}

	public String deleteNewDoc(String id) throws SQLException {

		// Deletes by local id and always returns null; an unknown id deletes nothing.
		db.delete(db_table20, "id=?", new String[]{String.valueOf(id)});
		return null;
	}


	//Doctor Classes

	public void insertDocClasses(String ClassId,String ClassName)
	{
		ContentValues cv = new ContentValues();
		cv.put("ClassId", ClassId);
		cv.put("ClassName", ClassName);
		db.insert(db_table13, null, cv);
	}

	public void insertDocClassesBulk(JSONArray arrayClasses) {
		try {
			db.beginTransaction();
			for (int i = 0; i < arrayClasses.length(); i++) {
				JSONObject tempObj = arrayClasses.getJSONObject(i);
				ContentValues cv = new ContentValues();
				// A missing ClassId or ClassName key throws, and the whole class batch is rolled
				// back and rethrown as SQLException.
				cv.put("ClassId", tempObj.getString("ClassId"));
				cv.put("ClassName", tempObj.getString("ClassName"));
				db.insert(db_table13, null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	public ArrayList<DocClassesModel> getDocClasses() {

		Cursor cursor = db.query(db_table13, null, null,
				null, null, null, null);
		ArrayList<DocClassesModel> arrayList=new ArrayList<DocClassesModel>();
		if (cursor.moveToFirst()) {

			do {

				// Column 0 is skipped; the constructor takes ClassId and ClassName in that order.
				DocClassesModel docClassesModel=new DocClassesModel(cursor.getString(1),cursor.getString(2));
				arrayList.add(docClassesModel);

			} while (cursor.moveToNext());

		}
		cursor.close();
		return arrayList;
	}

	public void dumpDocClasses(){
		// Drops DoctorClasses and recreates it with onCreate's columns, since getDocClasses reads
		// them by position.
		db.execSQL("DROP TABLE IF EXISTS DoctorClasses");
		String Table1Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" ClassId TEXT ," +
				" ClassName  TEXT " +
				" );";

		db.execSQL("CREATE TABLE DoctorClasses(" + Table1Fields);
	}

	//For doctor speciality..
	public void insertDocSpeciality(String SpecialityId,String SpecilityCode,String SpecialiityName)
	{
		ContentValues cv = new ContentValues();
		cv.put("SpecialityId", SpecialityId);
		cv.put("SpecialityCode", SpecilityCode);
		cv.put("SpecialiityName", SpecialiityName);
		db.insert(db_table14, null, cv);
	}
	public void insertDocSpecialityBulk(JSONArray arraySpeciality) {
		try {
			db.beginTransaction();
			for (int i = 0; i < arraySpeciality.length(); i++) {
				JSONObject tempObj = arraySpeciality.getJSONObject(i);


				ContentValues cv = new ContentValues();

				cv.put("SpecialityId", tempObj.getString("SpecialityId"));
				// JSON keys are read exactly as spelled here and stored under the table's column
				// names; a missing key throws and the whole speciality batch is rolled back.
				cv.put("SpecialityCode", tempObj.getString("SpecilityCode"));
				cv.put("SpecialiityName", tempObj.getString("SpecialiityName"));
				db.insert(db_table14, null, cv);

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	public ArrayList<DocSpecialityModel> getDocSpeciality() {

		Cursor cursor = db.query(db_table14, null, null,
				null, null, null, null);
		ArrayList<DocSpecialityModel> arrayList=new ArrayList<DocSpecialityModel>();
		if (cursor.moveToFirst()) {

			do {

				// Passes SpecialityId, SpecialityCode and SpecialiityName to the constructor,
				// taken from columns 1 to 3.
				DocSpecialityModel docSpecialityModel=new DocSpecialityModel(
						cursor.getString(1),cursor.getString(2),cursor.getString(3));
				arrayList.add(docSpecialityModel);

			} while (cursor.moveToNext());

		}
		cursor.close();
		return arrayList;
	}

	public void dumpDocSpeciality(){
		// Drops DoctorSpeciality and recreates it with the same three data columns as onCreate.
		db.execSQL("DROP TABLE IF EXISTS DoctorSpeciality");
		String Table1Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" SpecialityId TEXT ," +
				" SpecialityCode  TEXT , SpecialiityName  TEXT " +
				" );";

		db.execSQL("CREATE TABLE DoctorSpeciality(" + Table1Fields);
	}

	//For doctor designation starts here..
	public void insertDocDesignation(String DesignationId,String DesignationName)
	{
		ContentValues cv = new ContentValues();
		cv.put("DesignationId", DesignationId);
		cv.put("DesignationName", DesignationName);
		db.insert(db_table15, null, cv);
	}

	public void insertDocDesignationBulk(JSONArray arrayDesignation) {
		try {
			db.beginTransaction();
			for (int i = 0; i < arrayDesignation.length(); i++) {
				JSONObject tempObj = arrayDesignation.getJSONObject(i);

				ContentValues cv = new ContentValues();

				// Each element needs both DesignationId and DesignationName; one missing key rolls
				// back the whole designation batch.
				cv.put("DesignationId", tempObj.getString("DesignationId"));
				cv.put("DesignationName", tempObj.getString("DesignationName"));
				db.insert(db_table15, null, cv);

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	public ArrayList<DocDesignationModel> getDocDesignation() {

		Cursor cursor = db.query(db_table15, null, null,
				null, null, null, null);
		ArrayList<DocDesignationModel> arrayList=new ArrayList<DocDesignationModel>();
		if (cursor.moveToFirst()) {

			do {

				// Columns 1 and 2 are DesignationId and DesignationName; column 0 is skipped.
				DocDesignationModel docDesignationModel=new DocDesignationModel(
						cursor.getString(1),cursor.getString(2));

				arrayList.add(docDesignationModel);
			} while (cursor.moveToNext());

		}
		cursor.close();
		return arrayList;
	}

	public void dumpDocDesignation(){
		// Drops DoctorDesignation and recreates it with onCreate's columns.
		db.execSQL("DROP TABLE IF EXISTS DoctorDesignation");
		String Table1Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" DesignationId TEXT ," +" DesignationName  TEXT " +
				" );";

		db.execSQL("CREATE TABLE DoctorDesignation(" + Table1Fields);
	}

	//For doctor qualification starts here..
	public void insertDocQualification(String QualificationId,String QualificationName)
	{
		ContentValues cv = new ContentValues();
		// Columns are spelled QulificationId and QulificationName, matching onCreate and
		// dumpDocQualification.
		cv.put("QulificationId", QualificationId);
		cv.put("QulificationName", QualificationName);
		db.insert(db_table16, null, cv);
	}

	public void insertDocQualificationBulk(JSONArray arrayQualification) {
		try {
			db.beginTransaction();
			for (int i = 0; i < arrayQualification.length(); i++) {
				JSONObject tempObj = arrayQualification.getJSONObject(i);


				ContentValues cv = new ContentValues();

				cv.put("QulificationId", tempObj.getString("QulificationId"));
				// The id is read from the key QulificationId and the name from QualificationName,
				// each as written, and both go to the table's Qulification columns.
				cv.put("QulificationName", tempObj.getString("QualificationName"));
				db.insert(db_table16, null, cv);

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	public ArrayList<DocQualificationModel> getDocQualification() {

		Cursor cursor = db.query(db_table16, null, null,
				null, null, null, null);
		ArrayList<DocQualificationModel> arrayList=new ArrayList<DocQualificationModel>();
		if (cursor.moveToFirst()) {

			do {

				// Columns 1 and 2 are the qualification id and name; column 0 is skipped.
				DocQualificationModel docQualificationModel=new DocQualificationModel(cursor.getString(1),cursor.getString(2));
				arrayList.add(docQualificationModel);

			} while (cursor.moveToNext());

		}
		cursor.close();
		return arrayList;
	}

	public void dumpDocQualification(){
		// Drops DoctorQualification and recreates it with the same columns as onCreate.
		db.execSQL("DROP TABLE IF EXISTS DoctorQualification");
		String Table1Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" QulificationId TEXT ," +
				" QulificationName  TEXT " +
				" );";

		db.execSQL("CREATE TABLE DoctorQualification(" + Table1Fields);
	}

	//For doctor gifts starts here..
	public void insertDocGiftBulk(JSONArray arrayGifts) {
		try {
			db.beginTransaction();
			for (int i = 0; i < arrayGifts.length(); i++) {
				JSONObject tempObj = arrayGifts.getJSONObject(i);


				ContentValues cv = new ContentValues();

				// All gift values, IssueQty, opening and balance included, are stored as TEXT, so
				// any sum or numeric comparison must convert them first.
				cv.put("currentDate", tempObj.getString("currentDate"));
				cv.put("MIOID", tempObj.getString("MIOID"));
				cv.put("GiftId", tempObj.getString("GiftId"));
				cv.put("GiftName", tempObj.getString("GiftName"));
				cv.put("IssueQty", tempObj.getString("IssueQty"));
				cv.put("opening", tempObj.getString("opening"));
				cv.put("balance", tempObj.getString("balance"));
				cv.put("RecType", tempObj.getString("RecType"));

				db.insert(db_table17, null, cv);

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			db.endTransaction();
		}
	}

	public ArrayList<GetAllGifts> getDocGift() {

		Cursor cursor = db.query(db_table17, null, null,
				null, null, null, null);

		ArrayList<GetAllGifts> arrayList=new ArrayList<GetAllGifts>();
		if (cursor.moveToFirst()) {

			do {

				GetAllGifts getAllGifts=new GetAllGifts();

				// Columns 1 to 8 follow DoctorGift order: currentDate, MIOID, GiftId, GiftName,
				// IssueQty, opening, balance, RecType.
				getAllGifts.setCurrentDate(cursor.getString(1));
				getAllGifts.setMIOID(cursor.getString(2));
				getAllGifts.setGiftId(cursor.getString(3));
				getAllGifts.setGiftName(cursor.getString(4));
				getAllGifts.setIssueQty(cursor.getString(5));
				getAllGifts.setOpening(cursor.getString(6));
				getAllGifts.setBalance(cursor.getString(7));
				getAllGifts.setRecType(cursor.getString(8));

				arrayList.add(getAllGifts);

			} while (cursor.moveToNext());

		}
		cursor.close();
		return arrayList;
	}

	public void dumpDocGift(){
		// Drops DoctorGift and recreates it with onCreate's columns, since getDocGift reads
		// positions 1 to 8.
		db.execSQL("DROP TABLE IF EXISTS DoctorGift");
		String Table1Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" currentDate TEXT ,MIOID TEXT , GiftId TEXT , GiftName TEXT , IssueQty TEXT " +
				", opening TEXT , balance TEXT , RecType TEXT " + " );";

		db.execSQL("CREATE TABLE DoctorGift(" + Table1Fields);
	}


	/**
	 * Creates the schema on first open and rebuilds it on upgrade; Database.ClearDb also calls its
	 * onCreate directly.
	 */
	public static class Helper extends SQLiteOpenHelper {

		public Helper(Context con) {
			// No cursor factory is passed; db_name and db_version decide which file opens and
			// whether onUpgrade runs.
			super(con, db_name, null, db_version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// The earlier strings are column lists that get "CREATE TABLE name(" prefixed below,
			// while Table12Fields to Table17Fields are full statements; column order here fixes
			// the indices the position-based readers use.
			String Table1Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"FormId TEXT ," +
					 "SpecialityId  TEXT " +
					 " );";
			String Table6Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, FormId TEXT ," +
					"FormName TEXT ,NoOfQuestions TEXT ,StartDate TEXT ,EndDate TEXT " +
					" );";

			String Table5Fields = " id  INTEGER PRIMARY KEY AUTOINCREMENT,  DocCode TEXT ," +
					" DoctorName TEXT ,  DoctorID TEXT , DoctorAddress TEXT , DoctorType TEXT ," +
					" DoctorSpeciality TEXT " +
					" );";

			String Table7Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, "+" MFormId TEXT ," +
					"QuestionId  TEXT , Question TEXT , Answer TEXT " +
					" );";

			String Table8Fields = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					" formid TEXT , employeeId TEXT , docDetail TEXT , SurveyName TEXT ," +
					" Description TEXT , SurveyDateTime TEXT , SurveyFormJson TEXT , IsSend TEXT , " +
					"IsSurveyExe TEXT , CustName TEXT , GiftJson TEXT , callType TEXT , date TEXT ," +
					" isPlanned TEXT , jvNSM TEXT , jvRSM TEXT , reason TEXT , startTime TEXT " +
					" );";

			String Table4Fields = " id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
					" CustomerId TEXT , CustomerTypes TEXT " + " );";

			String Table1Fieldss = " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"formid TEXT ," +
					"DoctorId  TEXT , IsSubmittedDBFlag TEXT ," +
					" IsSubmittedFlag TEXT , IsSubmittedCallFlag TEXT " +
					" );";

			String Table8Fieldss = " id INTEGER PRIMARY KEY AUTOINCREMENT, Date TEXT ,EmpId TEXT ," +
					" DocCode TEXT , DoctorName TEXT ,DoctorID TEXT ,Speciality TEXT ," +
					"Class TEXT ,plannerID TEXT ,startdate TEXT ,enddate TEXT ," +
					"IsExecuted TEXT ,MioDescription TEXT ,CallType TEXT ,DocArray TEXT ," +
					"SurveyID TEXT ,SurveyName TEXT " + " );";

            String Table12Fields = "CREATE TABLE DocNew(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "name TEXT ,gender TEXT ,address1 TEXT ," + "address2 TEXT ,city TEXT ,"
                    + "country TEXT ,mobile1 TEXT ,mobile2 TEXT ,designid TEXT ,"
                    + "specialid TEXT ,qualifid TEXT ,classid TEXT ,"
                    + "freq TEXT ,lat TEXT ,lng TEXT ,issend TEXT "
                    + " );";

			String Table13Fields="CREATE TABLE DoctorClasses(id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "ClassId TEXT ,ClassName TEXT " + " );";

			String Table14Fields="CREATE TABLE DoctorSpeciality(id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "SpecialityId TEXT ,SpecialityCode TEXT ,SpecialiityName TEXT  " + " );";

			String Table15Fields="CREATE TABLE DoctorDesignation(id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "DesignationId TEXT ," +" DesignationName  TEXT " + " );";

			String Table16Fields="CREATE TABLE DoctorQualification(id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "QulificationId TEXT ,QulificationName TEXT " + " );";

			String Table17Fields="CREATE TABLE DoctorGift(id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "currentDate TEXT ," +"MIOID TEXT ,GiftId TEXT, GiftName TEXT ," +
					" IssueQty TEXT ,opening TEXT , balance TEXT , RecType TEXT " + " );";

			// Plain CREATE TABLE fails on an existing table, which does not happen on first
			// creation or in ClearDb and onUpgrade, since both drop every table first.
			db.execSQL("CREATE TABLE SurveyDocRelationship(" + Table1Fields);
			db.execSQL("CREATE TABLE SurveyForm(" + Table6Fields);
			db.execSQL("CREATE TABLE DoctorOfEmployee(" + Table5Fields);
			db.execSQL("CREATE TABLE SurveyQuestion(" + Table7Fields);
			db.execSQL("CREATE TABLE Survey(" + Table8Fields);
			db.execSQL("CREATE TABLE CustomerTypes(" + Table4Fields);
			db.execSQL("CREATE TABLE IF NOT EXISTS SurveyRelationData(" + Table1Fieldss);

			db.execSQL("CREATE TABLE DailyCallsData(" + Table8Fieldss);
			db.execSQL(Table12Fields);
			db.execSQL(Table13Fields);
			db.execSQL(Table14Fields);
			db.execSQL(Table15Fields);
			db.execSQL(Table16Fields);
			db.execSQL(Table17Fields);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Ignores oldVersion and newVersion: an upgrade from any version drops all fourteen
			// tables and recreates them empty.
			db.execSQL("DROP TABLE IF EXISTS SurveyDocRelationship");
			db.execSQL("DROP TABLE IF EXISTS SurveyForm");
			db.execSQL("DROP TABLE IF EXISTS DoctorOfEmployee");
			db.execSQL("DROP TABLE IF EXISTS SurveyQuestion");
			db.execSQL("DROP TABLE IF EXISTS Survey");
			db.execSQL("DROP TABLE IF EXISTS CustomerTypes");
			db.execSQL("DROP TABLE IF EXISTS SurveyRelationData");
			db.execSQL("DROP TABLE IF EXISTS DailyCallsData");
			db.execSQL("DROP TABLE IF EXISTS DocNew");
			db.execSQL("DROP TABLE IF EXISTS DoctorClasses");
			db.execSQL("DROP TABLE IF EXISTS DoctorSpeciality");
			db.execSQL("DROP TABLE IF EXISTS DoctorDesignation");
			db.execSQL("DROP TABLE IF EXISTS DoctorQualification");
			db.execSQL("DROP TABLE IF EXISTS DoctorGift");

			onCreate(db);
		}

	}

}
