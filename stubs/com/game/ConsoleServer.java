package com.game;

import com.game.data.Player;
import com.game.data.Room;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;
import com.taurus.core.routes.ActionKey;
import com.taurus.permanent.TPServer;
import com.taurus.permanent.data.Session;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Stand-in for the game-server framework that loads this module: its console start. Loads
 * extend.zp.EXMainServer, makes one room from key=value arguments, seats players 1..n at seats
 * 1..n and reads one line at a time:
 * "start" (next round), "xipai ID" (shuffle request), "dismiss", or "ID CODE key=value ..."
 * (an int, or a comma-separated list of ints), routed to the controller's @ActionKey method.
 * Each line runs on the room's queue; the next is read once the queue and timers are idle.
 */
public class ConsoleServer {
	public final Room room;
	private final Map<String, Method> actions = new HashMap<String, Method>();

	public ConsoleServer(String[] args) throws Exception {
		Map<String, String> options = new LinkedHashMap<String, String>();
		for (String arg : args) {
			int eq = arg.indexOf('=');
			options.put(arg.substring(0, eq), arg.substring(eq + 1));
		}
		MainServer server = (MainServer) Class.forName("extend.zp.EXMainServer").getDeclaredConstructor().newInstance();
		server.onStart();
		room = server.newRoom("1", options);
		for (int id = 1; id <= room.maxPlayers; id++) {
			room.addPlayer(server.newPlayer(id, room, "session" + id));
		}
		for (Method method : Global.gameCtr.getClass().getMethods()) {
			ActionKey key = method.getAnnotation(ActionKey.class);
			if (key != null) {
				actions.put(key.value(), method);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer console = new ConsoleServer(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			console.handle(line);
		}
		System.exit(0);
	}

	public void handle(final String line) throws Exception {
		try {
			room.queue.submit(new Runnable() {
				public void run() {
					try {
						process(line.trim());
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}).get();
		} catch (ExecutionException e) {
			e.getCause().printStackTrace();
		}
		waitIdle();
	}

	/** Waits until no timer is pending and the work the timers queued has run. */
	public void waitIdle() throws Exception {
		ScheduledThreadPoolExecutor timers = TPServer.me().getTimerPool();
		while (true) {
			flushQueue();
			if (timers.getQueue().isEmpty() && timers.getActiveCount() == 0) {
				flushQueue();
				if (timers.getQueue().isEmpty() && timers.getActiveCount() == 0) {
					return;
				}
			}
			Thread.sleep(50);
		}
	}

	private void flushQueue() throws Exception {
		room.queue.submit(new Runnable() {
			public void run() {
			}
		}).get();
	}

	private void process(String line) throws Exception {
		if (line.isEmpty() || line.startsWith("#")) {
			return;
		}
		String[] parts = line.split("\\s+");
		if (parts[0].equals("start")) {
			if (!room.startGame()) {
				System.out.println("start refused");
			}
		} else if (parts[0].equals("dismiss")) {
			room.dismiss();
		} else if (parts[0].equals("xipai") && parts.length == 2) {
			room.playerMapById.get(Integer.parseInt(parts[1])).xi_pai = true;
		} else {
			Player player = parts.length > 1 ? room.playerMapById.get(Integer.valueOf(parts[0])) : null;
			Method action = parts.length > 1 ? actions.get(parts[1]) : null;
			if (player == null || action == null) {
				System.out.println("unknown: " + line);
				return;
			}
			ITObject params = TObject.newInstance();
			for (int i = 2; i < parts.length; i++) {
				String[] pair = parts[i].split("=", 2);
				if (pair[1].contains(",")) {
					ITArray list = TArray.newInstance();
					for (String value : pair[1].split(",")) {
						list.addInt(Integer.parseInt(value));
					}
					params.putTArray(pair[0], list);
				} else {
					params.putInt(pair[0], Integer.parseInt(pair[1]));
				}
			}
			action.invoke(Global.gameCtr, new Session(), params, Global.gameId, player);
		}
	}
}
