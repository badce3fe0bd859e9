/*
 * Downloads a file for the stored employee id, mobile number and today's date, saves it to the
 * external cache, parses it as XML and replaces several local database tables with JSON arrays
 * carried in named child elements of the first Data element. Building a RefreshData starts a
 * background task at once: it shows a progress dialog, runs LoadFile off the UI thread, then shows
 * a toast chosen by the shared flag and error fields. LoadFile sets flag true before downloading,
 * and each failure it catches sets flag false and sets error.
 */
package com.application.bmc.cclprojectexecution;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RefreshData {
	Activity activity;
	Gson gson;
	/**
	 * Error code read in onPostExecute: 1 means a SecurityException while handling the file, 2
	 * means any other download, parse or database failure.
	 */
	int error=0;
	Type collectionType;

	public RefreshData(Activity act) {
		// Sets the process-wide http.keepAlive system property to false before the request is
		// made.
		System.setProperty("http.keepAlive", "false");
		db=new Database(act);
		settings = act.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
		activity = act;
		// The task starts as soon as the object is built, so db and settings must already be
		// assigned above this line, because LoadFile uses both.
		new BackgroundTask(act).execute();
	}
	Database db;
	SharedPreferences settings;

	boolean flag;

	public void LoadFile() {
		// Two-digit month, two-digit day and four-digit year joined by dashes, used as the last
		// path segment of the request URL.
		String today = new SimpleDateFormat("MM-dd-yyyy").format(Calendar
				.getInstance().getTime());
		
		String mobileno = settings.getString("MobileNumber",
				null).trim();
		String empid=settings.getString("empid",null);
		// The URL is the base address plus service path, then employee id, mobile number and date
		// as separate path segments.
		String info = ExtraClass.url + "MobileService.svc/DownloadFileForMSLE/"
				+ empid + "/"
				+ mobileno + "/" + today;
		HttpGet request = new HttpGet(info.trim());
		request.setHeader("Content-type", "application/octet-stream");
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		try {
			response = client.execute(request);

		} catch (IOException e) {
			e.printStackTrace();
		}
		File file = null;
		try {
			// Set before any work that can fail, so only the catch blocks below can clear it.
			flag = true;
			InputStream is = response.getEntity().getContent();
			// A fixed file name in the external cache; any copy left from an earlier run is
			// deleted and recreated.
			file = new File(activity.getExternalCacheDir(), "test.txt");
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
			}
			FileOutputStream fout = new FileOutputStream(file);
			int read = 0;
			byte[] bytes = new byte[1024 * 32];
			try {
				// Copies the body in 32 KB chunks until read returns -1 at end of stream.
				while ((read = is.read(bytes)) > 0) {
					fout.write(bytes, 0, read);
				}
			} finally {
				fout.close();
				is.close();
				client.getConnectionManager().shutdown();
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(file);
			document.getDocumentElement().normalize();
			// Only the direct children of the first Data element are visited; if there is no Data
			// element, item(0) is null and the NullPointerException lands in the outer catch as
			// error 2.
			NodeList nodeList = document.getElementsByTagName("Data");
			for (int i = 0; i < nodeList.item(0).getChildNodes().getLength(); i++) {
				Node node = nodeList.item(0).getChildNodes().item(i);
				if (node.getNodeName().equals("GetAllDoctors")) {
					try {
						// The element's first child holds the payload text; the literal strings
						// "null" or "Null" skip this table and leave its existing rows untouched.
						String data = node.getChildNodes().item(0)
								.getNodeValue();
						if (!data.equals("null") && !data.equals("Null")) {
							try {
								JSONArray jsonArray_DoctorList = new JSONArray(data);
								// Delete and bulk insert share one transaction:
								// setTransactionSuccessful is reached only if both succeed, so
								// endTransaction either commits the new rows or rolls back and
								// keeps the old ones.
								db.open();
								db.beginTransaction();
								try {
									db.dumpDoctorsOfEmployee();
									db.insertDoctorsOfEmployeeBulk(jsonArray_DoctorList);
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
									db.close();
								}

							} catch (Exception e) {
								// A bad payload or database error marks the whole refresh as
								// failed, but the loop still goes on to the remaining elements.
								e.printStackTrace();
								flag = false;
								error = 2;
							}
						}
					} catch (Exception e) {
						// Reached when the element's text can't be read, for example an empty
						// element whose item(0) is null; the element is skipped without clearing
						// flag.
						e.printStackTrace();
						continue;
					}
				}
				else if (node.getNodeName().equals("GetAllSurveyData")) {
					try {
						String data = node.getChildNodes().item(0).getNodeValue();
						if (!data.equals("null") && !data.equals("Null")) {
							try {
								
								// Unlike the other elements, this payload is URL-decoded as UTF-8
								// first; only the first object of the array is used, and each of
								// its fields is itself a JSON array in string form.
								JSONArray surveyList=new JSONArray(URLDecoder.decode(data,"UTF-8"));
								JSONObject tempObj=surveyList.getJSONObject(0);
								String surveyForm=tempObj.getString("FormName");
								String surveyDoctor=tempObj.getString("SurveyDoctor");
								String surveySpeciality=tempObj.getString("SurveySpecialityId");
								String question=tempObj.getString("Question");
								String answer=tempObj.getString("Answer");
								JSONArray jsonArray_SurveyForm=new JSONArray(surveyForm);
								JSONArray jsonArray_SurveySpeciality=new JSONArray(surveySpeciality);
								JSONArray jsonArray_SurveyDoctor=new JSONArray(surveyDoctor);
								JSONArray jsonArray_Question=new JSONArray(question);
								JSONArray jsonArray_Answer=new JSONArray(answer);
								db.open();
								db.beginTransaction();
								try {
									// All four survey tables are replaced in one transaction, so a
									// failure in any insert rolls back every one of them.
									db.dumpSurveyForm();
									db.insertSurveyFormBulk(jsonArray_SurveyForm);
									db.dumpSurveyDocRelationship();
									db.insertSurveyDocRelationshipBulk(jsonArray_SurveySpeciality);
									db.dumpSurveyRelationData();
									db.insertSurveyRelationDataBulk(jsonArray_SurveyDoctor);
									db.dumpSurveyQuestion();
									// The question insert receives the raw answer string as well
									// as both parsed arrays.
									db.insertSurveyQuestionBulk(answer,jsonArray_Question,jsonArray_Answer);
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
									db.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
								error = 2;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}

			
				} else if (node.getNodeName().equals("GetAllGifts")) {
					try {

						String data = node.getChildNodes().item(0)
								.getNodeValue();
						if (!data.equals("null") && !data.equals("Null")) {
							settings.edit();
							try {
								JSONArray jsonArray_DoctorGift=new JSONArray(data);
								db.open();
								db.beginTransaction();
								try {
									db.dumpDocGift();
									db.insertDocGiftBulk(jsonArray_DoctorGift);
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
									db.close();
								}

							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
								error = 2;
							}
						}
					} catch (Exception e) {
						
						e.printStackTrace();
						continue;
					}

				} else if (node.getNodeName().equals("getClasses")) {
					try {
						String data = node.getChildNodes().item(0)
								.getNodeValue();
						if (!data.equals("null") && !data.equals("Null")) {
							try {
								JSONArray jsonArray_classes=new JSONArray(data);
								db.open();
								db.beginTransaction();
								try {
									db.dumpDocClasses();
									db.insertDocClassesBulk(jsonArray_classes);
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
									db.close();
								}

							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
								error = 2;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}

				} else if (node.getNodeName().equals("getSpeciality")) {
					try {
						String data = node.getChildNodes().item(0)
								.getNodeValue();
						if (!data.equals("null") && !data.equals("Null")) {
							try {
								JSONArray jsonArray_speciality=new JSONArray(data);
								db.open();
								db.beginTransaction();
								try {
									db.dumpDocSpeciality();
									db.insertDocSpecialityBulk(jsonArray_speciality);
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
									db.close();
								}

							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
								error = 2;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}

				} else if (node.getNodeName().equals("getDesignation")) {
					try {
						String data = node.getChildNodes().item(0)
								.getNodeValue();
						if (!data.equals("null") && !data.equals("Null")) {
							try {
								JSONArray jsonArray_designation=new JSONArray(data);
								db.open();
								db.beginTransaction();
								try {
									db.dumpDocDesignation();
									db.insertDocDesignationBulk(jsonArray_designation);
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
									db.close();
								}

							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
								error = 2;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}

				} else if (node.getNodeName().equals("getQualification")) {
					try {
						String data = node.getChildNodes().item(0)
								.getNodeValue();
						if (!data.equals("null") && !data.equals("Null")) {
							try {
								JSONArray jsonArray_qualification=new JSONArray(data);
								db.open();
								db.beginTransaction();
								try {
									db.dumpDocQualification();
									db.insertDocQualificationBulk(jsonArray_qualification);
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
									db.close();
								}

							} catch (Exception e) {
								e.printStackTrace();
								flag = false;
								error = 2;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
			// Reached only when processing finishes without an exception reaching the outer
			// catches.
			if (file.exists()) {
				file.delete();
			}
		} catch (SecurityException e) {

			flag = false;
			e.printStackTrace();
			error = 1;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
			error = 2;
		}
	}

	private class BackgroundTask extends AsyncTask<String, Void, Void> {
		private ProgressDialog dialog;
		Context con;

		/**
		 * Dialog setup errors are swallowed; if the dialog stays null, the later show and dismiss
		 * calls also throw into their own empty catches.
		 */
		public BackgroundTask(Activity con) {
			try {
				dialog = new ProgressDialog(con);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
			} catch (Exception ex) {

			}
			this.con = con;
		}

		@Override
		protected void onPreExecute() {

			try {
				dialog.setMessage("Refreshing Data, please wait.");
				dialog.show();
			} catch (Exception ex) {

			}

		}

		@Override
		protected Void doInBackground(String... params) {

			// Runs on the worker thread; onPostExecute reads flag and error only after this
			// returns.
			LoadFile();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			} catch (Exception ex) {

			}

			// Only codes 1 and 2 have a failure message.
			if (!flag) {
				if (error == 1)
					Toast.makeText(con,
							"File Read And Write Permission Required",
							Toast.LENGTH_LONG).show();
				else if (error == 2)
					Toast.makeText(con, "Error Getting Data From Server",
							Toast.LENGTH_LONG).show();
			} else 
			{
				Toast.makeText(con, "Data Refreshed !",
						Toast.LENGTH_LONG).show();
				
			}

		}

	}

}
