/*
 * Builds the asset paths of a part's three layers: path x gives skins/x-body.png,
 * skins/x-color.png and skins/x-reflection.png.
 */
package unnamed

class PartLayerPathsContainer(private val path: String) {
    val body: String
    val color: String
    val reflection: String

    init {
        body = getPath("body")
        color = getPath("color")
        reflection = getPath("reflection")
    }

    private fun getPath(layer: String): String {
        return "skins/$path-$layer.png"
    }
}
