/*
 * Draws the minimap panel and plots enemies, allies and the current objective's objects as small
 * dots placed by their distance and direction from the screen center. move flips a shared
 * missile-lock flag in GameThread on a timer while a lock is active, and draw uses that flag to
 * choose between the normal and the secondary panel texture. Dots rebind a texture only when it
 * differs from the last bound one.
 */
package dk.allerix.starfighter2.model;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.Grid;
import dk.allerix.starfighter2.TextureManager;
import dk.allerix.starfighter2.missions.Objective;
import dk.allerix.starfighter2.model.units.Spaceship;
import dk.allerix.starfighter2.util.Calculator;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

public class Minimap extends SpaceDrawable{
	
	private int textureNameSecondary = -1;
	private int textureIdSecondary = -1;
	
	/**
	 * Computed from viewWidth and viewHeight when the object is built and never updated
	 * afterwards; minimapX and minimapY are the origin that dot positions are measured from before
	 * the y axis is flipped.
	 */
	private final int screenCenterX = viewWidth / 2;
	private final int screenCenterY = viewHeight / 2;
	private final int minimapX = viewWidth - 32;
	private final int minimapY = 32;
	
	private Grid minimapDotGrid;
	
	private GameThread gameThread; 
	
	public Minimap(int minimapTextureId, int textureIdSecondary, int textureWidth, int textureHeight, int iX, int iY, GameThread gameThread){
		
		this.gameThread = gameThread;
		
		this.textureId = minimapTextureId;
		this.textureIdSecondary = textureIdSecondary;
		
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;

		this.x = iX;
		this.y = iY;
		
		this.useDrawExtension = true;
		setGrid(ObjectPool.GRID_TEXTURE_64_64);
		
		minimapDotGrid = ObjectPool.getInstance().getGrid(ObjectPool.GRID_TEXTURE_4_4);
	}

	@Override
	public float getCenterX() {
		return 0;
	}

	@Override
	public float getCenterY() {
		return 0;
	}

	@Override
	public void move(float ratioX, float ratioY, float elapsed) {
		// While locked, the counter triggers a flip at 10 and is reset to 0 and then incremented
		// in the same call, so after the first flip the texture alternates every 9 moves; without
		// a lock the panel goes back to the normal texture but the counter keeps its value.
		if(gameThread.getMissileLock()){
			//toggle the minimap texture every 10 steps
			if(GameThread.missileLockCounter == 10){
				if(GameThread.missileLockCurrent == 0){
					GameThread.missileLockCurrent = 1;
				}else if(GameThread.missileLockCurrent == 1){
					GameThread.missileLockCurrent = 0;
				}
				//reset counter
				GameThread.missileLockCounter = 0;
			}
			GameThread.missileLockCounter++;
		}else{
			GameThread.missileLockCurrent = 0;
		}
	}

	@Override
	public void draw(GL10 gl) {
		int tmpTextureName = -1;
		// Both texture names are looked up again whenever either one is still unresolved.
		if(textureName == -1 || textureNameSecondary == -1){
			textureName = TextureManager.findTextureName(textureId);
			textureNameSecondary = TextureManager.findTextureName(textureIdSecondary);
		}
		if(GameThread.missileLockCurrent == 0){
			tmpTextureName = textureName;
		}else{
			tmpTextureName = textureNameSecondary;
		}
		if (sLastBoundTexture != tmpTextureName) {
			sLastBoundTexture = tmpTextureName;
			// Bind the texture according to the set texture filter
			gl.glBindTexture(GL10.GL_TEXTURE_2D, tmpTextureName);
			bindingCounter++;
		}

		if(useDrawExtension){
			((GL11Ext) gl).glDrawTexfOES(x, y, z, textureWidth, textureHeight);
		}else{
			gl.glPushMatrix();
			gl.glTranslatef(x, y, z);
			mGrid.draw(gl, true);
			gl.glPopMatrix();
		}
		
		//Draw enemies and allies
		drawMinimapObject(gl, gameThread.getEnemies(), SpaceFactory.GFX_MINIMAP_RED_DOT);
		drawMinimapObject(gl, gameThread.getAllies(), SpaceFactory.GFX_MINIMAP_PURPLE_DOT);
		
		//retrieve current objective and draw its spaceobjects
		Objective currentObjective = gameThread.getCurrentGameState().getCurrentObjective();
		// Objective objects get green dots, drawn after the enemy and ally dots; nothing green is
		// drawn when there is no current objective.
		if(currentObjective != null){
			drawMinimapObject(gl, currentObjective.getSpaceObjects(), SpaceFactory.GFX_MINIMAP_GREEN_DOT);
		}
	}

	private void drawMinimapObject(GL10 gl, LinkedList<SpaceObject> spaceObjects, int type) {
		
		int size = spaceObjects.size();

		if(size > 0){
			SpaceObject spaceObj = null;

			// The list's dot texture is looked up once per list, while the mothership's yellow
			// texture is looked up for each of its dots.
			int tmpTextureName = TextureManager.findTextureName(type);
			
			for (int i = 0; i < size; i++) {
				spaceObj = spaceObjects.get(i);
				// Destroyed objects get no dot.
				if(spaceObj.destroyed) continue;
				
				int centerX = (int) spaceObj.getCenterX();
				int centerY = (int) spaceObj.getCenterY();

				int distance = Calculator.calculateDistance(screenCenterX, screenCenterY,
						centerX, centerY);
				
				// Integer division scales world distance by 1/100, and results over 32 are pinned
				// at 30: 2500 units gives 25, 3299 gives 32 and 3300 gives 30.
				distance = distance / 100;
				
				if( distance > 32){
					distance = 30;
				}
				//calculate position on minimap based on distance.
				float dots[] = Calculator.calculateCoords(minimapX, minimapY, centerX - screenCenterX,
						(centerY - screenCenterY) * -1, distance);

				// Instances of Spaceship get no dot.
				if(spaceObj instanceof Spaceship){
					//spaceships are not drawn on the minimap
				}else{
					// The allied mothership is marked in yellow whichever list it comes from.
					if(spaceObj.id == SpaceFactory.ALLY_MOTHERSHIP){
						drawDot(gl, 
								TextureManager.findTextureName(SpaceFactory.GFX_MINIMAP_YELLOW_DOT),  
								dots[0] - 2f, viewHeight - dots[1] - 2f);
					}else{
					
						drawDot(gl, 
								tmpTextureName,  
								dots[0] - 2f, viewHeight - dots[1] - 2f);
					}
				}
			}
		}
	}

	private void drawDot(GL10 gl, int tmpTextureName, float x, float y) {
		if (sLastBoundTexture != tmpTextureName) {
			sLastBoundTexture = tmpTextureName;
			// Bind the texture according to the set texture filter
			gl.glBindTexture(GL10.GL_TEXTURE_2D, tmpTextureName);
			bindingCounter++;
		}

		// The extension path draws a 4x4 quad at the given corner, while the grid path uses the
		// 4x4 dot grid.
		if(useDrawExtension){
			((GL11Ext) gl).glDrawTexfOES(x, y, z, 4f, 4f);
		}else{
			gl.glPushMatrix();
			gl.glTranslatef(x, y, z);
			minimapDotGrid.draw(gl, true);
			gl.glPopMatrix();
		}
		
	}

}
