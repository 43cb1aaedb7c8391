/*
 * Applies a server sync reply to the shared page model held by the APP singleton and reports each
 * outcome with local broadcasts. handleResponse branches on RESULT: a missing RESULT or "3" sends
 * UID_VER_ERR, "1" merges four optional arrays in the order A, GIFT, STICK, V, and any other value
 * does nothing. A holds chat items matched by aid. GIFT and STICK hold icons found through
 * code-to-position maps kept beside their lists. V holds version entries whose range decides
 * whether the running app is current. Each merge either appends and sends an INSERT broadcast, or
 * patches the stored object in place and sends an UPDATA broadcast only when some field differed.
 */
package tv.solvolor.IUCHAT.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.data.ChatItem;
import tv.solvolor.IUCHAT.data.GiftIcon;
import tv.solvolor.IUCHAT.data.StickIcon;
import tv.solvolor.IUCHAT.data.VersionEntry;

public final class SyncResponseHandler {
	
	/**
	 * Taken once in the constructor; every pageModel read and write and every
	 * LocalBroadcastManager lookup in handleResponse goes through this reference.
	 */
	public APP app=null;
	
	public Boolean handled=false;

	public SyncResponseHandler() {
		super();
		// Takes the application singleton once; handleResponse never calls getInstance() again.
		app=(APP) APP.getInstance();
	}

	/**
	 * Runs on the caller's thread and mutates app.pageModel as it goes. A JSONException from any
	 * section propagates out with the earlier sections already applied, and nothing is rolled
	 * back.
	 */
	public final Object handleResponse(JSONObject json) throws JSONException
	{
		// A reply without RESULT is reported exactly like RESULT "3": STAT is ERR and the ERR text
		// is empty.
		if(!json.has("RESULT"))
		{
			logName();
			Intent getImageIntent = new Intent("UID_VER_ERR");
			getImageIntent.putExtra("STAT", "ERR");
			getImageIntent.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(getImageIntent);
		}
		else if(json.has("RESULT")&&(((String)json.get("RESULT")).equalsIgnoreCase("1")))
		{
			
			// A non-array A is ignored. Elements that are not objects are skipped one at a time by
			// the check below.
			if(json.has("A")&&(json.get("A") instanceof JSONArray))
			{
				JSONArray rdata=json.getJSONArray("A");
				for(int rdc=0;rdc<rdata.length();rdc++)
				{
					if(rdata.get(rdc) instanceof JSONObject)
					{
						JSONObject d=rdata.getJSONObject(rdc);
						// Removing null-valued keys through the iterator makes the has() tests
						// below treat a JSON null like a missing key. The field then gets its
						// default "" or 0 instead of a null value.
						Iterator<String> keysItr=d.keys();
						while(keysItr.hasNext())
						{
							String key=keysItr.next().toString();
							if(d.isNull(key))
							{
								new StringBuilder().append("KEY '").append(key).append("' is null!").toString();
								logName();
								keysItr.remove();
							}
						}
						// Every field gets a non-null default, so the incoming side of the
						// equalsIgnoreCase comparisons below always has a value.
						ChatItem addItem=new ChatItem();
						addItem.aid=(d.has("AID"))?d.getString("AID"):"";
						addItem.stat=(d.has("STAT"))?d.getInt("STAT"):0;
						addItem.title=(d.has("TITLE"))?d.getString("TITLE"):"";
						addItem.memo=(d.has("MEMO"))?d.getString("MEMO"):"";
						addItem.uid=(d.has("UID"))?d.getString("UID"):"";
						addItem.name=(d.has("NAME"))?d.getString("NAME"):"";
						addItem.sex=(d.has("SEX"))?d.getString("SEX"):"";
						addItem.userPhoto=(d.has("UPHOTO"))?d.getString("UPHOTO"):"";
						addItem.photo=(d.has("PHOTO"))?d.getString("PHOTO"):"";
						addItem.up5=(d.has("UP5"))?d.getString("UP5"):"";
						addItem.online=(d.has("ONLINE"))?d.getInt("ONLINE"):0;
						addItem.nu=(d.has("NU"))?d.getInt("NU"):0;
						addItem.cam=(d.has("CAM"))?d.getInt("CAM"):0;
						addItem.mic=(d.has("MIC"))?d.getInt("MIC"):0;
						
						// Linear search by aid, ignoring case. si stays -1 when no stored item
						// matches, and the first match wins if several items share an aid.
						int si=-1;
						for(int ti=0;ti<app.pageModel.chatItems.size();ti++)
						{
							if(app.pageModel.chatItems.get(ti).aid.equalsIgnoreCase(addItem.aid))
							{
								si=ti;
								break;
							}
						}
						// lastTime is set on the fresh item only. It is stored when the item is
						// new and sent with both broadcasts.
						addItem.lastTime=System.currentTimeMillis();
						if(si==-1)
						{
							// The fresh object itself is stored and also serialized into the
							// A_INSERT extra, so later updates patch this same instance.
							app.pageModel.chatItems.add(addItem);
							Intent newDataIntent = new Intent("A_INSERT");							
							Bundle itemBundle=new Bundle();
							itemBundle.putSerializable("DATA", addItem);
							newDataIntent.putExtras(itemBundle);
							LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(newDataIntent);
						}
						else
						{
							// Strings are compared ignoring case, so a change in letter case only,
							// such as NAME "Bob" to "BOB", neither updates the stored item nor
							// counts as a change; the ints are compared exactly. Example: stored
							// online 0 with incoming ONLINE 1 sets online to 1 and ichange to 1.
							int ichange=0;
							if(!app.pageModel.chatItems.get(si).aid.equalsIgnoreCase(addItem.aid))
							{
								app.pageModel.chatItems.get(si).aid=(d.has("AID"))?d.getString("AID"):"";											
								ichange=1;
							}if(!app.pageModel.chatItems.get(si).title.equalsIgnoreCase(addItem.title))
							{
								app.pageModel.chatItems.get(si).title=(d.has("TITLE"))?d.getString("TITLE"):"";											
								ichange=1;
							}if(!app.pageModel.chatItems.get(si).memo.equalsIgnoreCase(addItem.memo))
							{
								app.pageModel.chatItems.get(si).memo=(d.has("MEMO"))?d.getString("MEMO"):"";											
								ichange=1;
							}if(!app.pageModel.chatItems.get(si).up5.equalsIgnoreCase(addItem.up5))
							{
								app.pageModel.chatItems.get(si).up5=(d.has("UP5"))?d.getString("UP5"):"";											
								ichange=1;
							}if(!app.pageModel.chatItems.get(si).uid.equalsIgnoreCase(addItem.uid))
							{
								app.pageModel.chatItems.get(si).uid=(d.has("UID"))?d.getString("UID"):"";								
								ichange=1;
							}if(!app.pageModel.chatItems.get(si).name.equalsIgnoreCase(addItem.name))
							{
								app.pageModel.chatItems.get(si).name=(d.has("NAME"))?d.getString("NAME"):"";							
								ichange=1;
							}if(!app.pageModel.chatItems.get(si).sex.equalsIgnoreCase(addItem.sex))
							{
								app.pageModel.chatItems.get(si).sex=(d.has("SEX"))?d.getString("SEX"):"";							
								ichange=1;
							}if(!app.pageModel.chatItems.get(si).userPhoto.equalsIgnoreCase(addItem.userPhoto))
							{
								app.pageModel.chatItems.get(si).userPhoto=(d.has("UPHOTO"))?d.getString("UPHOTO"):"";							
								ichange=1;
							}if(!app.pageModel.chatItems.get(si).photo.equalsIgnoreCase(addItem.photo))
							{
								app.pageModel.chatItems.get(si).photo=(d.has("PHOTO"))?d.getString("PHOTO"):"";							
								ichange=1;
							}if(app.pageModel.chatItems.get(si).stat!=(addItem.stat))
							{
								app.pageModel.chatItems.get(si).stat=(d.has("STAT"))?d.getInt("STAT"):0;											
								ichange=1;
							}if(app.pageModel.chatItems.get(si).online!=(addItem.online))
							{
								app.pageModel.chatItems.get(si).online=(d.has("ONLINE"))?d.getInt("ONLINE"):0;											
								ichange=1;
							}if(app.pageModel.chatItems.get(si).nu!=(addItem.nu))
							{
								app.pageModel.chatItems.get(si).nu=(d.has("NU"))?d.getInt("NU"):0;											
								ichange=1;
							}if(app.pageModel.chatItems.get(si).cam!=(addItem.cam))
							{
								app.pageModel.chatItems.get(si).cam=(d.has("CAM"))?d.getInt("CAM"):0;											
								ichange=1;
							}if(app.pageModel.chatItems.get(si).mic!=(addItem.mic))
							{
								ichange=1;
								app.pageModel.chatItems.get(si).mic=(d.has("MIC"))?d.getInt("MIC"):0;											
							}
							// A_UPDATA carries the freshly parsed addItem, not the stored
							// instance. Receivers therefore see the incoming values, including
							// letter-case differences that were not written back.
							if(ichange==1)
							{
								Intent newDataIntent = new Intent("A_UPDATA");							
								Bundle itemBundle=new Bundle();
								itemBundle.putSerializable("DATA", addItem);
								newDataIntent.putExtras(itemBundle);				
								LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(newDataIntent);	
							}
						}
					}
				}
			}
			
			// Gifts are keyed by code. giftIndex maps a code to its position in giftIcons, and the
			// two must stay in step for a lookup to land on the right icon.
			if(json.has("GIFT")&&(json.get("GIFT") instanceof JSONArray))
			{
				JSONArray rdata=json.getJSONArray("GIFT");
				for(int rdc=0;rdc<rdata.length();rdc++)
				{
					// Unlike the A loop, an element that is not an object makes getJSONObject
					// throw, ending handleResponse before STICK and V are read.
					JSONObject d=rdata.getJSONObject(rdc);
					Iterator<String> keysItr=d.keys();
					while(keysItr.hasNext())
					{
						String key=keysItr.next().toString();
						if(d.isNull(key))
						{
							new StringBuilder().append("KEY '").append(key).append("' is null!").toString();
							logName();
							keysItr.remove();
						}
						
					}
					GiftIcon gift=new GiftIcon();
					gift.id=(d.has("ID"))?d.getString("ID"):"";
					gift.stat=(d.has("STAT"))?d.getInt("STAT"):0;
					gift.amount=(d.has("MUCH"))?d.getDouble("MUCH"):0.0;
					gift.code=(d.has("CODE"))?d.getString("CODE"):"";
					gift.title=(d.has("TITLE"))?d.getString("TITLE"):"";
					gift.memo=(d.has("MEMO"))?d.getString("MEMO"):"";
					gift.url=(d.has("URL"))?d.getString("URL"):"";
					gift.photo=(d.has("PHOTO"))?d.getString("PHOTO"):"";
					
					int si=-1;
					// The index hit is checked against the code stored at that position; if the
					// icon there has another code, the entry is treated as stale.
					if(app.pageModel.giftIndex.containsKey(gift.code))
					{
						si=app.pageModel.giftIndex.get(gift.code);
						if(!app.pageModel.giftIcons.get(si).code.equalsIgnoreCase(gift.code))
						{
							// Example: icons [X, Y, Z] at 0..2 and an entry Q->1 while icons[1] is
							// Y. Q is dropped and Y removed, leaving [X, Z]. The loop rewrites
							// Z->1, and the gift is then appended at 2 with Q->2.
							app.pageModel.giftIndex.remove(gift.code);
							// si is an int here, so remove(si) removes by position, not by object.
							app.pageModel.giftIcons.remove(si);
							for(int gi=si;gi<app.pageModel.giftIcons.size();gi++)
							{
								app.pageModel.giftIndex.put(app.pageModel.giftIcons.get(gi).code, gi);
							}
							si=-1;
						}
					}
					if(si==-1)
					{
						app.pageModel.giftIcons.add(gift);
						// After the append the new position is size-1, which keeps giftIndex in
						// step with giftIcons.
						app.pageModel.giftIndex.put(gift.code, (app.pageModel.giftIcons.size()-1));
						// Gift broadcasts send each field as a separate extra under the JSON key
						// names, MUCH included, rather than one serialized object as the chat
						// items do.
						Bundle itemBundle=new Bundle();
						itemBundle.putString("ID", gift.id);
						itemBundle.putInt("STAT", gift.stat);
						itemBundle.putDouble("MUCH", gift.amount);
						itemBundle.putString("CODE", gift.code);
						itemBundle.putString("TITLE", gift.title);
						itemBundle.putString("MEMO", gift.memo);
						itemBundle.putString("URL", gift.url);
						itemBundle.putString("PHOTO", gift.photo);
						Intent newDataIntent = new Intent("GIFT_ICON_INSERT");
						newDataIntent.putExtras(itemBundle);				
						LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(newDataIntent);
					}
					else
					{
						// Each differing field is rewritten from d. amount is a double compared
						// with !=, so any numeric difference counts as a change.
						int gichange=0;
						if(!app.pageModel.giftIcons.get(si).id.equalsIgnoreCase(gift.id))
						{
							app.pageModel.giftIcons.get(si).id=(d.has("ID"))?d.getString("ID"):"";										
							gichange=1;
						}
						// STAT of an existing gift is compared and updated like the other fields
						if(app.pageModel.giftIcons.get(si).stat!=(gift.stat))
						{
							app.pageModel.giftIcons.get(si).stat=(d.has("STAT"))?d.getInt("STAT"):0;
							gichange=1;
						}
						if(app.pageModel.giftIcons.get(si).amount!=(gift.amount))
						{
							app.pageModel.giftIcons.get(si).amount=(d.has("MUCH"))?d.getDouble("MUCH"):0.0;										
							gichange=1;
						}if(!app.pageModel.giftIcons.get(si).code.equalsIgnoreCase(gift.code))
						{
							app.pageModel.giftIcons.get(si).code=(d.has("CODE"))?d.getString("CODE"):"";							
							gichange=1;
						}if(!app.pageModel.giftIcons.get(si).title.equalsIgnoreCase(gift.title))
						{
							app.pageModel.giftIcons.get(si).title=(d.has("TITLE"))?d.getString("TITLE"):"";									
							gichange=1;
						}if(!app.pageModel.giftIcons.get(si).memo.equalsIgnoreCase(gift.memo))
						{
							app.pageModel.giftIcons.get(si).memo=(d.has("MEMO"))?d.getString("MEMO"):"";									
							gichange=1;
						}if(!app.pageModel.giftIcons.get(si).url.equalsIgnoreCase(gift.url))
						{
							app.pageModel.giftIcons.get(si).url=(d.has("URL"))?d.getString("URL"):"";										
							gichange=1;
						}if(!app.pageModel.giftIcons.get(si).photo.equalsIgnoreCase(gift.photo))
						{
							app.pageModel.giftIcons.get(si).photo=(d.has("PHOTO"))?d.getString("PHOTO"):"";										
							gichange=1;
						}if(gichange==1)
						{
							// GIFT_ICON_UPDATA carries the incoming gift values and is sent only
							// when at least one field changed.
							Bundle itemBundle=new Bundle();
							itemBundle.putString("ID", gift.id);
							itemBundle.putInt("STAT", gift.stat);
							itemBundle.putDouble("MUCH", gift.amount);
							itemBundle.putString("CODE", gift.code);
							itemBundle.putString("TITLE", gift.title);
							itemBundle.putString("MEMO", gift.memo);
							itemBundle.putString("URL", gift.url);
							itemBundle.putString("PHOTO", gift.photo);
							Intent newDataIntent = new Intent("GIFT_ICON_UPDATA");
							newDataIntent.putExtras(itemBundle);				
							LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(newDataIntent);				
						}
					}			
				}				
			}
			
			// Sticker handling mirrors the gift section, using stickIndex and stickIcons and
			// having no amount field. The same stale-index repair, non-object failure and
			// broadcast rules apply.
			if(json.has("STICK")&&(json.get("STICK") instanceof JSONArray))
			{
				JSONArray rdata=json.getJSONArray("STICK");
				for(int rdc=0;rdc<rdata.length();rdc++)
				{
					JSONObject d=rdata.getJSONObject(rdc);
					Iterator<String> keysItr=d.keys();
					while(keysItr.hasNext())
					{
						String key=keysItr.next().toString();
						if(d.isNull(key))
						{
							new StringBuilder().append("KEY '").append(key).append("' is null!").toString();
							logName();
							keysItr.remove();
						}
						
					}
					StickIcon stick=new StickIcon();
					stick.id=(d.has("ID"))?d.getString("ID"):"";
					stick.stat=(d.has("STAT"))?d.getInt("STAT"):0;
					stick.code=(d.has("CODE"))?d.getString("CODE"):"";
					stick.title=(d.has("TITLE"))?d.getString("TITLE"):"";
					stick.memo=(d.has("MEMO"))?d.getString("MEMO"):"";
					stick.url=(d.has("URL"))?d.getString("URL"):"";
					stick.photo=(d.has("PHOTO"))?d.getString("PHOTO"):"";
					
					int si=-1;
					if(app.pageModel.stickIndex.containsKey(stick.code))
					{
						si=app.pageModel.stickIndex.get(stick.code);
						if(!app.pageModel.stickIcons.get(si).code.equalsIgnoreCase(stick.code))
						{
							app.pageModel.stickIndex.remove(stick.code);
							app.pageModel.stickIcons.remove(si);
							for(int sti=si;sti<app.pageModel.stickIcons.size();sti++)
							{
								app.pageModel.stickIndex.put(app.pageModel.stickIcons.get(sti).code, sti);
							}
							si=-1;
						}
					}
					if(si==-1)
					{
						app.pageModel.stickIcons.add(stick);
						app.pageModel.stickIndex.put(stick.code, (app.pageModel.stickIcons.size()-1));
						// STICK_ICON_INSERT carries the fields as separate extras, like the gift
						// insert.
						Bundle itemBundle=new Bundle();
						itemBundle.putString("ID", stick.id);
						itemBundle.putInt("STAT", stick.stat);
						itemBundle.putString("CODE", stick.code);
						itemBundle.putString("TITLE", stick.title);
						itemBundle.putString("MEMO", stick.memo);
						itemBundle.putString("URL", stick.url);
						itemBundle.putString("PHOTO", stick.photo);
						Intent newDataIntent = new Intent("STICK_ICON_INSERT");
						newDataIntent.putExtras(itemBundle);				
						LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(newDataIntent);
					}
					else
					{
						// STAT of an existing sticker is compared and updated, so a change in
						// STAT alone sends STICK_ICON_UPDATA.
						int sichange=0;
						if(app.pageModel.stickIcons.get(si).stat!=(stick.stat))
						{
							app.pageModel.stickIcons.get(si).stat=(d.has("STAT"))?d.getInt("STAT"):0;
							sichange=1;
						}
						if(!app.pageModel.stickIcons.get(si).id.equalsIgnoreCase(stick.id))
						{
							app.pageModel.stickIcons.get(si).id=(d.has("ID"))?d.getString("ID"):"";										
							sichange=1;
						}
						if(!app.pageModel.stickIcons.get(si).code.equalsIgnoreCase(stick.code))
						{
							app.pageModel.stickIcons.get(si).code=(d.has("CODE"))?d.getString("CODE"):"";							
							sichange=1;
						}if(!app.pageModel.stickIcons.get(si).title.equalsIgnoreCase(stick.title))
						{
							app.pageModel.stickIcons.get(si).title=(d.has("TITLE"))?d.getString("TITLE"):"";									
							sichange=1;
						}if(!app.pageModel.stickIcons.get(si).memo.equalsIgnoreCase(stick.memo))
						{
							app.pageModel.stickIcons.get(si).memo=(d.has("MEMO"))?d.getString("MEMO"):"";									
							sichange=1;
						}if(!app.pageModel.stickIcons.get(si).url.equalsIgnoreCase(stick.url))
						{
							app.pageModel.stickIcons.get(si).url=(d.has("URL"))?d.getString("URL"):"";										
							sichange=1;
						}if(!app.pageModel.stickIcons.get(si).photo.equalsIgnoreCase(stick.photo))
						{
							app.pageModel.stickIcons.get(si).photo=(d.has("PHOTO"))?d.getString("PHOTO"):"";										
							sichange=1;
						}if(sichange==1)
						{
							Bundle itemBundle=new Bundle();
							itemBundle.putString("ID", stick.id);
							itemBundle.putInt("STAT", stick.stat);
							itemBundle.putString("CODE", stick.code);
							itemBundle.putString("TITLE", stick.title);
							itemBundle.putString("MEMO", stick.memo);
							itemBundle.putString("URL", stick.url);
							itemBundle.putString("PHOTO", stick.photo);
							Intent newDataIntent = new Intent("STICK_ICON_UPDATA");
							newDataIntent.putExtras(itemBundle);				
							LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(newDataIntent);				
						}
					}			
				}				
			}
			
			// The version verdict is broadcast only when V is present, so a RESULT "1" reply
			// without V sends no UID_VER_ broadcast at all. When sent, it follows the item
			// broadcasts of the same reply.
			if(json.has("V")&&(json.get("V") instanceof JSONArray))
			{
				// -1 marks a bound as unset. The first entry sets both bounds and later entries
				// only widen them. Example: codes 12, 20, 15 give minVer 12 and maxVer 20.
				int minVer=-1;
				int maxVer=-1;
				JSONArray rdata=json.getJSONArray("V");
				for(int rdc=0;rdc<rdata.length();rdc++)
				{
					JSONObject d=rdata.getJSONObject(rdc);
					Iterator<String> keysItr=d.keys();
					while(keysItr.hasNext())
					{
						String key=keysItr.next().toString();
						if(d.isNull(key))
						{
							new StringBuilder().append("KEY '").append(key).append("' is null!").toString();
							logName();
							keysItr.remove();
						}
					}
					VersionEntry versionEntry=new VersionEntry();
					// A missing V defaults to 0 and still counts toward the bounds, which pulls
					// minVer down to 0.
					versionEntry.versionCode=(d.has("V"))?d.getInt("V"):0;
					versionEntry.status=(d.has("S"))?d.getInt("S"):0;
					versionEntry.title=(d.has("T"))?d.getString("T"):"";
					versionEntry.memo=(d.has("M"))?d.getString("M"):"";
					versionEntry.downloadUrl=(d.has("U"))?d.getString("U"):"";
					if(minVer==-1)
						minVer=versionEntry.versionCode;
					else if(versionEntry.versionCode<minVer)
						minVer=versionEntry.versionCode;
					if(maxVer==-1)
						maxVer=versionEntry.versionCode;
					else if(versionEntry.versionCode>maxVer)
						maxVer=versionEntry.versionCode;
					
					int vi=-1;					
					// Entries are matched by exact versionCode. A match has every field
					// overwritten from d, so the list keeps one entry per code seen.
					for(int vri=0;vri<app.pageModel.versionEntries.size();vri++)
					{
						new StringBuilder().append("- (void)UID_UPDATE {:VER:")
						.append(app.pageModel.versionEntries.get(vri).versionCode).append(":ii:").append(vri);
						if(app.pageModel.versionEntries.get(vri).versionCode==versionEntry.versionCode)
						{
							vi=vri;
							break;
						}
					}
					if(vi==-1)
					{
						// The fresh entry object itself is stored.
						app.pageModel.versionEntries.add(versionEntry);
					}
					else
					{
						app.pageModel.versionEntries.get(vi).versionCode=(d.has("V"))?d.getInt("V"):0;
						app.pageModel.versionEntries.get(vi).status=(d.has("S"))?d.getInt("S"):0;
						app.pageModel.versionEntries.get(vi).title=(d.has("T"))?d.getString("T"):"";
						app.pageModel.versionEntries.get(vi).memo=(d.has("M"))?d.getString("M"):"";
						app.pageModel.versionEntries.get(vi).downloadUrl=(d.has("U"))?d.getString("U"):"";
					}					
				}
				// With minVer 12 and maxVer 20, app code 10 gives VER_DOWNLOAD, 16 gives VER_NEW,
				// and 20 or more gives VER_OK. An empty V array leaves both bounds at -1, so any
				// app code of 0 or more reports VER_OK. All three outcomes share the UID_VER_OK
				// action and differ only in STAT.
				if(app.pageModel.appVersion.versionCode<minVer)
				{	
					Intent getImageIntent = new Intent("UID_VER_OK");
					getImageIntent.putExtra("STAT", "VER_DOWNLOAD");
					getImageIntent.putExtra("ERR", "");
					LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(getImageIntent);	
				}
				else
				{
					new StringBuilder().append("1\t\tOK\t\t").append(app.pageModel.appVersion.versionCode).append("<").append(minVer).append(":MAX_VER:").append(maxVer);
					if(app.pageModel.appVersion.versionCode<maxVer)
					{
						Intent getImageIntent = new Intent("UID_VER_OK");
						getImageIntent.putExtra("STAT", "VER_NEW");
						getImageIntent.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(getImageIntent);	
					}
					else
					{
						Intent getImageIntent = new Intent("UID_VER_OK");
						getImageIntent.putExtra("STAT", "VER_OK");
						getImageIntent.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(getImageIntent);
					}
				}
			}
		}
		else if(json.has("RESULT")&&(((String)json.get("RESULT")).equalsIgnoreCase("3")))
		{			
			Intent getImageIntent = new Intent("UID_VER_ERR");
			getImageIntent.putExtra("STAT", "ERR");
			getImageIntent.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(getImageIntent);
		}
		
	// Always null; results reach the rest of the app only through the broadcasts and the mutated
	// pageModel.
	return null;
	}
	
	public final void logName() {
		getClass().getSimpleName();
	}
	
}
