/* Stand-in for the game engine: a texture atlas read from the engine's text format. Its first
 * line names the page image; "key: value" lines after it describe the page; then each line without
 * a colon starts a region, whose indented "xy: X, Y" and "size: W, H" lines give its rectangle. */
package texture;

import files.FileHandle;

import game.graphics.Texture;
import game.util.SpriteList;

public class TextureSource {
    private final SpriteList<Texture> regions = new SpriteList<>();

    public TextureSource(FileHandle atlasFile) {
        String[] lines = atlasFile.readString().split("\\r?\\n");
        graphics.Texture page = new graphics.Texture(atlasFile.sibling(lines[0].trim()));
        String name = null;
        int width = 0;
        int height = 0;
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            if (line.trim().isEmpty()) {
                continue;
            }
            int colon = line.indexOf(':');
            boolean indented = Character.isWhitespace(line.charAt(0));
            if (!indented && colon < 0) {
                addRegion(page, name, width, height);
                name = line.trim();
            } else if (name != null && line.trim().startsWith("size:")) {
                String[] size = line.substring(colon + 1).split(",");
                width = Integer.parseInt(size[0].trim());
                height = Integer.parseInt(size[1].trim());
            }
        }
        addRegion(page, name, width, height);
    }

    private void addRegion(graphics.Texture page, String name, int width, int height) {
        if (name != null) {
            regions.add(new Texture(page, name, width, height));
        }
    }

    public Texture load(String name) {
        for (Texture region : regions) {
            if (region.getName().equals(name)) {
                return region;
            }
        }
        throw new IllegalArgumentException("No region named " + name);
    }

    public SpriteList<Texture> getRegions() {
        return regions;
    }
}
