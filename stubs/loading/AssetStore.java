/* Stand-in for the game engine's asset manager: loads queued assets through Engine.files, one per
 * update(); an atlas (TextureSource) is parsed, and its page image and every sound are read, so a
 * missing file fails the load. */
package loading;

import app.Engine;

import audio.SoundClip;

import files.FileHandle;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import texture.TextureSource;

public class AssetStore {
    private final Deque<String> queue = new ArrayDeque<>();
    private final Map<String, Class<?>> types = new HashMap<>();
    private final Map<String, Object> loaded = new HashMap<>();

    public void load(String path, Class<?> type) {
        if (!types.containsKey(path)) {
            types.put(path, type);
            queue.add(path);
        }
    }

    /** Loads the next queued asset; true once every queued asset is loaded. */
    public boolean update() {
        String path = queue.poll();
        if (path != null) {
            FileHandle file = Engine.files.internal(path);
            Class<?> type = types.get(path);
            Object asset;
            if (type == TextureSource.class) {
                asset = new TextureSource(file);
            } else if (type == SoundClip.class) {
                file.readBytes();
                asset = new SoundClip();
            } else {
                throw new IllegalArgumentException("No loader for " + type.getName() + ": " + path);
            }
            loaded.put(path, asset);
        }
        return queue.isEmpty();
    }

    public Object get(String path, Class<?> type) {
        Object asset = loaded.get(path);
        if (!type.isInstance(asset)) {
            throw new IllegalStateException("Asset not loaded: " + path);
        }
        return asset;
    }

    public void dispose() {
        queue.clear();
        types.clear();
        loaded.clear();
    }
}
