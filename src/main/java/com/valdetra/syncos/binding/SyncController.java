/*
 * Keeps a table of timed events, loaded from XML or added by calls, and moves a video clock along
 * with them using the readings a subclass passes to update. loadFromPackage must succeed first: it
 * checks the license HMAC, decrypts the allowed ids and time windows, and only then does update
 * act. update tracks first sync, lost sync and resync from confidence, adopts reported times plus
 * offset, and sends listener callbacks either directly or on a new thread. setListener starts a
 * 100 ms timer whose EventTickTask advances the clock and fires event callbacks; eventsById is the
 * lock shared with that task.
 */
package com.valdetra.syncos.binding;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.util.Base64;
import android.util.SparseIntArray;

import com.a.a.p;
import com.valdetra.files.CryptoHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class SyncController
{
	/**
	 * Pair of android Time values filled by parseTimeRange; checkLicenseRanges counts the current
	 * time as inside when it is neither before start nor after end, so both ends are inclusive.
	 */
	public final class TimeRange
	{
		public Time start;
		public Time end;
		
		protected TimeRange()
		{
		}
		
		private SyncController owner;
	}
	
	/**
	 * Key stored in allowedIds when a license entry names ALL; its presence makes isSyncActive
	 * accept every content id.
	 */
	private static int WILDCARD_ID = -999;
	
	protected static SyncController instance = null;

	/**
	 * When true, listener callbacks run directly on the thread calling update; when false each
	 * callback runs on a newly started thread.
	 */
	private boolean callbackOnUi;
	/**
	 * Bound to the main looper; used only to post ContentFoundTask.
	 */
	private Handler handler;
	
	private String lastAsset;
	private String assetName;
	private Timer timer;
	/**
	 * Starting point for generated numeric event ids; reset to 0 on each XML load and advanced
	 * past ids already taken.
	 */
	protected int nextId;
	/**
	 * Set by the first confident, allowed reading carrying the sync flag; cleared only by
	 * resetState.
	 */
	private boolean firstSyncDone;
	protected boolean lostSync;
	/**
	 * Set by pauseSync and cleared by setListener; while true the tick task neither advances
	 * videoTime nor fires events.
	 */
	protected boolean frozen;
	/**
	 * Current position in seconds; each tick adds 0.1, and update replaces it with the reported
	 * time plus offset.
	 */
	protected double videoTime;
	/**
	 * Seconds added to every time update receives; set by setOffset.
	 */
	private double offset;
	protected float lastConfidence;
	protected SyncListener listener;
	
	protected Context context;
	
	/**
	 * Raw map from String id to SSEventData; every access, including the tick task's, synchronizes
	 * on this map.
	 */
	protected HashMap eventsById;
	
	/**
	 * Staging map filled by XmlEventHandler during parseXml and merged into eventsById afterwards.
	 */
	protected HashMap pendingEvents;
	
	/**
	 * Number of consecutive updates with confidence below 0.2, after first sync, that mark the
	 * sync as lost.
	 */
	protected static int lostSyncThreshold = 4;
	
	protected float threshold;
	
	protected int identifierBits;
	protected int timeStampBits;
	
	/**
	 * update handles content id and time only when its flag argument equals this value.
	 */
	protected static int syncFlag;
	
	protected SSResult lastResult;
	/**
	 * Content id currently followed; -1 means none, and SyncResetTask sets it back to -1.
	 */
	protected long syncId;
	private Time now;
	/**
	 * Remaining low-confidence updates before lost sync; refilled from lostSyncThreshold by any
	 * reading above 0.2.
	 */
	private int countdown;
	protected boolean ready;
	/**
	 * Set only by a fully successful checkLicense; update returns at once while false.
	 */
	private boolean licensed;
	/**
	 * Content ids allowed by the license, used as a set with key equal to value; entries are only
	 * ever added.
	 */
	private SparseIntArray allowedIds;
	
	protected String licenseTag;

	private boolean unusedFlag;
	
	/**
	 * Starts unlicensed and unsynced, with syncId -1 and a full countdown; no timer runs until
	 * setListener.
	 */
	public SyncController()
	{
		callbackOnUi = false;
		handler = new Handler(Looper.getMainLooper());
		allowedIds = new SparseIntArray();
		
		lastAsset = null;
		assetName = null;
		
		firstSyncDone = false;
		lostSync = false;
		frozen = false;
		videoTime = 0;
		offset = 0;
		lastConfidence = 0;
		licenseTag = null;
		eventsById = new HashMap();
		pendingEvents = new HashMap();
		syncId = -1;
		
		now = new Time();
		
		countdown = lostSyncThreshold;
		ready = false;
		licensed = false;
	}
	
	/**
	 * Procesa el archivo XML que contiene los eventos
	 * @param xml
	 */
	private SSResult parseXml(p xml)
	{
		// Holding pendingEvents for the whole load keeps two loads from mixing their staged
		// events.
		synchronized(pendingEvents)
		{
			// Clears eventsById, so a load replaces all earlier events, including ones added by
			// calls.
			resetState();
			nextId = 0;
			
			// XmlEventHandler reports a duplicate id by overwriting lastResult, so it is reset
			// before the pass and read right after; the first event with a given id is kept and
			// the rest still load.
			lastResult = SSResult.SSResult_OK;
			xml.a(new XmlEventHandler(this), "//event");
			
			SSResult result = lastResult;
			
			String xmlText = xml.toString();
			
			if (listener != null)
				listener.onXMLLoaded(xmlText);
			
			// Staged events are merged only after onXMLLoaded returns, so the listener receives
			// the XML text before the new events are visible.
			synchronized (eventsById)
			{
				eventsById.putAll(pendingEvents);
			}
			
			// Emptied so the next load's duplicate and id checks start fresh.
			pendingEvents.clear();
			
			return result;
		}
	}
	
	/**
	 * Runs the same handler over the given path, but staged events stay in pendingEvents and are
	 * neither merged nor cleared.
	 */
	private SSResult parseXmlNode(p xml, String path)
	{
		lastResult = SSResult.SSResult_OK;
		
		xml.a(new XmlEventHandler(this), path);
		
		return lastResult;
	}
	
	/**
	 * Copies only id, type and times; the passed object's fired flags are ignored and a new object
	 * is stored.
	 */
	public final SSResult addEventData(SSEventData event)
	{
		return addEventWithId(event.ID, event.Type, event.BeginTime, event.EndTime);
	}
	
	/*
	 * Verifica la firma HMAC de la licencia y descifra los rangos de tiempo permitidos
	 */
	private SSResult checkLicense(String bundleId, String encryptedAppId, String encryptedTimeRanges)
	{
		// Cleared first so a failed check leaves update disabled even after an earlier success.
		licensed = false;
		String appId = bundleId;
		
		KeyBuilder kb = new KeyBuilder();
		// The decryption token is KeyBuilder's token followed by the app id, so it differs per app
		// id.
		String token = String.valueOf(kb.buildToken()) + appId;
		String key = kb.buildKey();
		
		CryptoHelper crypto;
		String hmac;
		
		try
		{
			crypto = new CryptoHelper(token);
			
			// The signed payload is the encrypted ranges, "__", then the app id; encryptedAppId
			// must equal the Base64 HMAC-SHA1 of it, and any exception while building the MAC or
			// cipher returns Error.
			String bundlePayload = encryptedTimeRanges + "__" + appId;
			
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), mac.getAlgorithm()));
			
			// Base64.DEFAULT inserts line breaks, so they are stripped before comparing with a
			// single-line value.
			hmac = Base64.encodeToString(mac.doFinal(bundlePayload.getBytes()), Base64.DEFAULT).replace("\n", "");
		}

		catch (Exception e1)
		{
			e1.getMessage();
			return SSResult.SSResult_Error;
		}
		
		if (hmac.equals(encryptedAppId))
		{
			String[] components;
			
			try
			{
				String tmp = crypto.decrypt(encryptedTimeRanges);
				// The decrypted text must split on "__" into exactly two parts, the id and time
				// ranges and then the license tag; any other count falls through to
				// InvalidLicense.
				components = tmp.split("__");
			}
			
			catch (Exception e)
			{
				e.getMessage();
				return SSResult.SSResult_Error;
			}
			
			if (components.length == 2)
			{
				licenseTag = components[1];
				
				// licenseTag is stored before this call so an override of isLicenseValid can
				// inspect it.
				if (isLicenseValid())
				{
					// Ranges that allow nothing at the current time give ExpiredLicense rather
					// than InvalidLicense.
					if (!checkLicenseRanges(components[0]))
						return SSResult.SSResult_ExpiredLicense;
					
					licensed = true;
					return SSResult.SSResult_OK;
				}
			}
		}
		
		return SSResult.SSResult_InvalidLicense;
	}
	
	/**
	 * Construye un rango de tiempo a partir de sus extremos
	 * @param start
	 * @param end
	 */
	private TimeRange parseTimeRange(String start, String end)
	{
		// Each end goes through android Time.parse, which throws on text it cannot read.
		TimeRange tr = new TimeRange();
		
		tr.start = new Time();
		tr.end = new Time();
		
		tr.start.parse(start);
		tr.end.parse(end);
		
		return tr;
	}
	
	/**
	 * Re-arms events whose begin time lies in [fromTime, toTime) so the tick task fires them again
	 * after the clock jumps back. Example: clock at 30 s and a reading of 20 s re-arms events
	 * beginning at 20 up to, but not at, 30.
	 */
	private void resetFiredEvents(double fromTime, double toTime)
	{
		synchronized (eventsById)
		{
			for (Map.Entry<String, SSEventData> e : (Set<Map.Entry<String, SSEventData>>)eventsById.entrySet())
			{
				SSEventData event = e.getValue();
				
				if (event.BeginTime >= fromTime && event.BeginTime < toTime)
				{
					event.StartFired = false;
					event.EndFired = false;
				}
			}
		}
	}

	/**
	 * Same dispatch as update uses: a direct call when callbackOnUi is set, otherwise a
	 * ConfidenceNotifier on a new thread.
	 */
	private void notifyConfidence(float confidence, double t)
	{
		if (callbackOnUi)
		{
			listener.onConfidence(confidence, t);
			return;
		}
		
		Runnable task = new ConfidenceNotifier(this, confidence, t);
		
		new Thread(task).start();
	}
	
	/**
	 * Posts to the main-looper handler, so ContentFoundTask runs on the main thread whatever
	 * callbackOnUi says.
	 */
	private void postSyncId(long id)
	{
		ContentFoundTask task = new ContentFoundTask(this, id);
		
		handler.post(task);
	}
	
	private void notifyResync(double t)
	{
		if (callbackOnUi)
		{
			listener.onResync(t);
			return;
		}
		
		Runnable task = new ResyncNotifier(this, t);
		
		new Thread(task).start();
	}
	
	/**
	 * Convierte un tiempo con formato HH:MM:SS:mmm a segundos
	 * @param time
	 * @return
	 */
	protected static double parseTime(String time)
	{
		double value = 0;
		
		// Needs at least four colon-separated fields, or indexing throws; fields equal to "00" are
		// skipped only because they would add zero.
		String[] tokens = time.split(":");
		
		if (!tokens[0].equalsIgnoreCase("00"))
			value += Integer.valueOf(tokens[0]) * 3600.0;
		
		if (!tokens[1].equalsIgnoreCase("00"))
			value += Integer.valueOf(tokens[1]) * 60.0;
		
		String tms = tokens[3];
		
		if (tms != null && !tms.equalsIgnoreCase("00") && !tms.equalsIgnoreCase("000"))
		{
			// Milliseconds with one or two digits are right-padded, so "5" means 500 ms. Example:
			// "01:02:03:5" gives 3600 + 120 + 0.5 + 3 = 3723.5.
			if (tms.length() == 1)
				tms += "00";
			
			else if (tms.length() == 2)
				tms += "0";	
			
			value += Integer.valueOf(tms) / 1000.0;	
		}
		
		value += Integer.valueOf(tokens[2]);
		
		return value;
	}
	
	/**
	 * Each '*'-separated entry is "ids,start,end", where ids is ALL, one id, or an inclusive range
	 * such as 10-12; only entries whose window contains the current time add ids.
	 */
	private boolean checkLicenseRanges(String timeRange)
	{
		now.setToNow();
		
		String[] ranges = timeRange.split("\\*");
		
		for (int i = 0; i < ranges.length; i++)
		{
			String[] tkns = ranges[i].split(",");
			
			// An active ALL entry stores the wildcard and stops the scan; an ALL entry outside its
			// window is skipped and scanning continues.
			if (tkns[0].toUpperCase(Locale.US).contains("ALL"))
			{
				TimeRange r = parseTimeRange(tkns[1], tkns[2]);
				
				if (now.before(r.start) || now.after(r.end))
				{
					continue;
				}
				
				allowedIds.put(WILDCARD_ID, WILDCARD_ID);
				break;
			}
			else if (!tkns[0].contains("-"))
			{
				TimeRange r = parseTimeRange(tkns[1], tkns[2]);
				
				if (now.before(r.start) || now.after(r.end))
				{
					continue;
				}
				
				int id = Integer.parseInt(tkns[0]);
				allowedIds.put(id, id);
			}
			else
			{
				// Both bounds are included, so "10-12" adds 10, 11 and 12.
				String[] idTkns = tkns[0].split("-");
				int startId = Integer.parseInt(idTkns[0]);
				int endId = Integer.parseInt(idTkns[1]);
				
				TimeRange r = parseTimeRange(tkns[1], tkns[2]);
				
				if (now.before(r.start) || now.after(r.end))
				{
					continue;
				}
				
				for (int j = startId; j <= endId; j++)
				{
					allowedIds.put(j, j);
				}
			}
		}
		
		// allowedIds keeps ids from earlier calls, so an earlier grant also makes this true.
		return allowedIds.size() > 0;
	}
	
	/**
	 * Clears syncId 80 ms later on a new Timer's thread, and only when a content id is being
	 * followed.
	 */
	private void scheduleReset()
	{
		if (syncId != -1)
		{
			SyncResetTask resetter = new SyncResetTask(this);
			Timer timer = new Timer();
			
			timer.schedule(resetter, 80);
		}
	}
	
	/**
	 * Leaves syncId, countdown, offset and allowedIds untouched.
	 */
	private void resetState()
	{
		firstSyncDone = false;
		lostSync = false;
		videoTime = 0;
		synchronized (eventsById)
		{
			eventsById.clear();
		}
	}
	
	/**
	 * Direct call when callbackOnUi is set, otherwise a FirstSyncNotifier on a new thread.
	 */
	private void notifyFirstSync()
	{
		if (callbackOnUi)
		{
			listener.onFirstSync();
			return;
		}
		
		Runnable task = new FirstSyncNotifier(this);
		new Thread(task).start();
	}
	
	/**
	 * Direct call when callbackOnUi is set, otherwise a LostSyncNotifier on a new thread.
	 */
	private void notifyLostSync()
	{
		if (callbackOnUi)
		{
			listener.onLostSync();
			return;
		}
		
		Runnable task = new LostSyncNotifier(this);
		new Thread(task).start();
	}
	
	/*
=================================================================
	 * Agrega un evento dinámico
	 * @param type Tipo de evento
	 * @param begin Segundo inicial
	 * @param end Segundo final
	 * @return ID del evento
=================================================================
 */
	public final int addEvent(String type, double begin, double end)
	{
		// Scans upward from nextId for the first id not in use, so generated ids never overwrite
		// events; nextId stays at the id just used and the next call skips past it. Example: with
		// "0" and "1" present and nextId 0, the event gets id 2 and 2 is returned.
		synchronized(eventsById)
		{
			SSEventData event = new SSEventData();
			
			event.BeginTime = begin;
			event.EndTime = end;
			event.Type = type;
			event.EndFired = false;
			event.StartFired = false;
			
			while (eventsById.containsKey(Integer.toString(nextId)))
				nextId++;
			
			event.ID = Integer.toString(nextId);
			eventsById.put(event.ID, event);
			
			return nextId;
		}
	}
	
	public abstract SSResult stopRecording();
	
	/*
=================================================================
	 * Define un desplazamiento de tiempo
	 * @param seconds Segundos a desplazar
	 * @return La operación se completó con éxito
=================================================================
 */
	public final SSResult setOffset(double seconds)
	{
		// Applies from the next update, including resync times.
		offset = seconds;
		return SSResult.SSResult_OK;
	}
	
	/*
  ********************************************************
	 * Establece el umbral del monitor de audio
	 * @param threshold Valor nuevo
	 * @return La operación se cumplió con éxito
  ********************************************************
	 */
	public SSResult setAudioMonitorThreshold(float threshold)
	{
		// Stored for subclasses; nothing in this class reads it.
		this.threshold = threshold;
		return SSResult.SSResult_OK;
	}
	
	public abstract SSResult connect(int identifierBits, int timeStampBits, SyncListener listener);
	
	public final SSResult loadFromPackage(Context context, String appId, String timeRanges)
	{
		String bundleAppId = context.getPackageName();
		SSResult result = SSResult.SSResult_InvalidLicense;
		
		this.context = context;
		// Tries the package name with "air." removed first, then the full name; replace removes
		// every occurrence, so "air.com.x.app" becomes "com.x.app".
		String dkAppId = bundleAppId.replace("air.", "");
		
		result = checkLicense(dkAppId, appId, timeRanges);
		
		if (result != SSResult.SSResult_OK)
			result = checkLicense(bundleAppId, appId, timeRanges);
		
		return result;
	}
	
	public final SSResult loadAsset(AssetManager assetManager, String assetName)
	{
		lastAsset = null;

		this.assetName = assetName;
		
		try
		{
			String fullPath = this.assetName;
			
			if (fullPath != null)
				fullPath = fullPath.trim();
			
			// Only an IOException while opening changes the returned value; parseXml's own result,
			// such as EventAlreadyExists, is not passed back.
			parseXml(com.a.a.g.a(assetManager.open(fullPath), true));
		}
		
		catch (IOException e)
		{
			return SSResult.SSResult_FileNotFound;
		}
		
		return SSResult.SSResult_OK;
	}
	
	/**
	 * @param listener
	 */
	public final SSResult setListener(SyncListener listener)
	{
		this.listener = listener;
		
		// The tick task runs only while videoTime > 0, so the 0.1 bump lets a clock at 0 start
		// advancing.
		videoTime += 0.1;
		
		if (frozen)
			frozen = false;
		
		// startTimer does nothing if a timer already exists, so repeated calls keep one tick task.
		startTimer();
		
		return SSResult.SSResult_OK;
	}
	
	public abstract SSResult activate();
	
	public abstract SSResult deactivate();
	
	/*
********************************************************
	 * Remueve un evento dinámico
	 * @param id ID del evento
	 * @return La operación se cumplió con éxito
********************************************************/
	public final SSResult removeEvent(String eventId)
	{
		SSResult result = SSResult.SSResult_OK;
		
		synchronized (eventsById)
		{
			if (eventsById.containsKey(eventId))
				eventsById.remove(eventId);
			else
				result = SSResult.SSResult_EventNotFound;
		}
		
		return result;
	}
	
	
	/*
********************************************************
	 * Agrega un evento completo a la colección
	 * @param id
	 * @param type
	 * @param beginTime
	 * @param endTime
	 * @return
********************************************************/
	public final SSResult addEventWithId(String id, String type, double beginTime, double endTime)
	{
		synchronized(eventsById)
		{
			// Existing ids are rejected, never replaced; updateEvent changes an existing one.
			if (eventsById.containsKey(id))
				return SSResult.SSResult_EventAlreadyExists;
			
			SSEventData eventData = new SSEventData();
			
			eventData.BeginTime = beginTime;
			eventData.EndTime = endTime;
			eventData.Type = type;
			eventData.ID = id;
			eventData.EndFired = false;
			eventData.StartFired = false;
			
			eventsById.put(eventData.ID, eventData);
		}
		
		return SSResult.SSResult_OK;
	}
	
	public final void setOnMainThread()
	{
		// Callbacks then run directly on the thread that calls update rather than on new threads;
		// ContentFoundTask is posted to the main looper either way.
		callbackOnUi = true;
	}
	
	protected final void update(float confidence, long contentId, double time, int flag)
	{
		// Readings are ignored until checkLicense succeeds.
		if (!licensed)
			return;
		
		// Low readings count only after first sync and while not already lost; a reading of
		// exactly 0.2 matches neither branch and leaves countdown as is.
		if (confidence < 0.2 && !lostSync && firstSyncDone)
		{
			countdown--;
			
			// With lostSyncThreshold 4, the fourth consecutive low reading fires onLostSync once;
			// later low readings do nothing until a good one arrives.
			if (countdown == 0)
			{
				lostSync = true;
				
				if (callbackOnUi)
				{
					listener.onLostSync();
				}
				else
				{
					Runnable task = new LostSyncNotifier(this);
					new Thread(task).start();
				}
			}
		}
		
		else if (confidence > 0.2)
		{
			// Any reading above 0.2 refills the countdown, so low readings must be consecutive to
			// count.
			countdown = lostSyncThreshold;
			
			// Resync reports the reported time plus offset, not videoTime.
			if (lostSync && firstSyncDone)
			{
				double tmp = time + offset;
				lostSync = false;
				
				if (callbackOnUi)
				{
					listener.onResync(tmp);
				}
				else
				{
					Runnable task = new ResyncNotifier(this, tmp);
					new Thread(task).start();
				}
			}
		}
		
		if (flag == syncFlag)
		{
			// A content id is taken only while not lost, allowed by the license and confident.
			if (!lostSync && contentId != -1 && isSyncActive(contentId) && confidence > 0.2)
			{
				// ContentFoundTask is posted only when the followed id changes.
				if (syncId != contentId)
				{
					syncId = contentId;
					ContentFoundTask task = new ContentFoundTask(this, contentId);
					handler.post(task);
				}
				
				// First sync fires once; only resetState clears the flag.
				if (!firstSyncDone)
				{
					firstSyncDone = true;
					lostSync = false;
					
					if (callbackOnUi)
					{
						listener.onFirstSync();
					}
					else
					{
						Runnable task = new FirstSyncNotifier(this);
						new Thread(task).start();
					}
				}
			}
			// shouldSync can be overridden and by default needs time > 0; the clock is adopted
			// here, before the confidence callback below, so that callback carries the new value.
			if (shouldSync(contentId, time) && !lostSync && firstSyncDone && confidence > 0.2)
			{
				double tmp = time + offset;
				double delta = videoTime - tmp;
				
				// Jumping back more than 1 s re-arms events in between, while jumping forward
				// re-arms nothing. Example: videoTime 30, time 19 and offset 1 give 20, delta 10,
				// so events beginning in [20, 30) fire again.
				if (delta > 1)
					resetFiredEvents(tmp, videoTime);
				
				videoTime = tmp;
			}
		}
		
		// Sent only when confidence differs from the last value sent, and only while the followed
		// id is allowed.
		if (isSyncActive(syncId) && lastConfidence != confidence)
		{
			lastConfidence = confidence;
			final double tmp = videoTime;
			
			if (callbackOnUi)
			{
				listener.onConfidence(confidence, tmp);
			}
			else
			{
				Runnable task = new ConfidenceNotifier(this, confidence, tmp);
				new Thread(task).start();
			}
		}
	}
	
	protected final boolean isSyncActive(long syncId)
	{
		// Before first sync, syncId -1 counts as active so the tick task can run; the long id is
		// cast to int for the lookup, keeping only its low 32 bits.
		return (!firstSyncDone && syncId == -1) || allowedIds.indexOfKey(WILDCARD_ID) >= 0 || allowedIds.indexOfKey((int) syncId) >= 0;
	}
	
	/*
	********************************************************
		 * Indica si el tiempo recibido debe usarse para sincronizar
	********************************************************
 */
	protected boolean shouldSync(long contentId, double time)
	{
		return time > 0 && isSyncActive(contentId);
	}
	
	/*
********************************************************
	 * Obtiene los datos para un evento
	 * @param id
	 * @return
********************************************************/
	public final SSEventData getEvent(String id)
	{
		synchronized (eventsById)
		{
			// Returns a new empty SSEventData with null ID and zero times when the id is unknown,
			// never null.
			return eventsById.containsKey(id) ? (SSEventData)eventsById.get(id) : new SSEventData();
		}
	}
	
	public abstract SSResult startRecording();
	
	/*
********************************************************
	 * Establece el tiempo de reproducción del video
********************************************************/
	public final SSResult setVideoTime(double time)
	{
		// Moves the clock without re-arming fired events; resetFiredEvents runs only from update.
		videoTime = time;
		return SSResult.SSResult_OK;
	}
	
	/*
********************************************************
	 * Actualiza los datos para un evento
	 * @param id
	 * @param type
	 * @param beginTime
	 * @param endTime
	 * @return
********************************************************/
	public final SSResult updateEvent(String id, String type, double beginTime, double endTime)
	{
		SSResult result = SSResult.SSResult_OK;
		
		synchronized (eventsById)
		{
			// Changes times and type but keeps the fired flags, so an event whose start already
			// fired is not announced again until its end fires.
			if (eventsById.containsKey(id))
			{
				SSEventData event = (SSEventData)eventsById.get(id);
				
				event.BeginTime = beginTime;
				event.EndTime = endTime;
				event.Type = type;
			}
			else
				result = SSResult.SSResult_EventNotFound;
		}
		
		return result;
	}
	
	public abstract SSResult release();
	
	public final SSResult loadXmlString(String xml)
	{
		// Result comes from parseXml, so duplicate ids in the text give EventAlreadyExists while
		// the other events still load.
		p root = com.a.a.g.v(xml);
		return parseXml(root);
	}
	
	
	public final SSResult pauseSync()
	{
		// Stops the tick task from advancing; update still sets videoTime from readings.
		frozen = true;
		return SSResult.SSResult_OK;
	}

	
	public final SSResult clearEvents()
	{
		synchronized (eventsById)
		{
			eventsById.clear();
		}
		return SSResult.SSResult_OK;
	}
	
	public final SSResult reset()
	{
		// syncId clears 80 ms later on a timer thread, while events and sync flags clear right
		// away.
		if (syncId != -1)
		{
			SyncResetTask resetter = new SyncResetTask(this);
			Timer timer = new Timer();
			
			timer.schedule(resetter, 80);
		}
		
		resetState();
		return SSResult.SSResult_OK;
	}
	
	protected final void startTimer()
	{
		if (timer == null)
		{
			EventTickTask tick = new EventTickTask(this);
			timer = new Timer();
			// First tick runs immediately, then every 100 ms at a fixed rate, matching the 0.1 s
			// added per tick.
			timer.scheduleAtFixedRate(tick, 0, 100);
		}
	}
	
	protected final void stopTimer()
	{
		if (timer != null)
		{
			// A cancelled Timer cannot be reused, so the field is nulled and startTimer creates a
			// new one.
			timer.cancel();
			timer = null;
		}
	}
	/*
	********************************************************
		 * Libera los recursos utilizados por el SyncController
	********************************************************/
	public final void dispose()
	{
		// release is the subclass hook; afterwards the static instance is cleared.
		release();
		instance = null;
	}
	
	/**
	 * Accepts every tag by default; checkLicense consults it after storing licenseTag.
	 */
	protected boolean isLicenseValid()
	{
		return true;
	}
}
