package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class TextFlow
{
  private boolean saved = false;
  
  public final void load() {
    Clock.init();
    Numbers.getInstance();
    GameCanvas2 game = GameCanvas2.getInstance();
    Random.now();
    if (Numbers.combineFlag(1, false))
    {
      // The language comes from the device locale, not from slot 646, which save writes.
      StringTable.language = DeviceLocale.language;
      
      game.skipIntro = (Numbers.combineInts(650, 1) == 1);
      game.soundEnabled = (Numbers.combineInts(2, 1) == 1);
      game.hintsEnabled = (Numbers.combineInts(6, 1) == 1);
      
      Numbers.combineLongs(534, Random.now());
      // Time is stored divided by 20, so remainders are lost: 45 saves as 2 and loads as 40.
      game.boardState.timeLeft = (Numbers.combineInts(10, 0) * 20);
      game.boardState.failedCount = Numbers.combineInts(14, 0);
      game.boardState.hintsUsed = Numbers.combineInts(18, 0);
      game.hintsTotal = Numbers.combineInts(22, 0);
      game.hardMode = (Numbers.combineInts(26, 0) == 1);
      game.stageLevel = Numbers.combineInts(30, 0);
      game.frameCount = Numbers.combineInts(34, 0);
      game.loadStage = Numbers.combineInts(38, 0);
      game.boardState.elapsedMillis = Numbers.combineLongs(598, 0L);
      game.boardState.lastUpdate = Numbers.combineLongs(614, 0L);
      game.pendingLayout = Numbers.combineInts(46, 0);
      game.bonusMode = (Numbers.combineInts(50, 0) == 1);
      this.saved = (Numbers.combineInts(54, 0) == 1);
      game.lastHints = Numbers.combineInts(58, 0);
      game.autoPlay = (Numbers.combineInts(62, 1) == 1);
    }
  }
  
  public final void save() {
    GameCanvas2 game = GameCanvas2.getInstance();
    Numbers numbers = Numbers.getInstance();
    synchronized (numbers.guard) {
      StringTable.saveString(StringTable.language, 646);
      
      StringTable.saveInt(game.skipIntro ? 1 : 0, 650);
      StringTable.saveInt(game.soundEnabled ? 1 : 0, 2);
      StringTable.saveInt(game.hintsEnabled ? 1 : 0, 6);
      StringTable.saveLong(Random.now(), 534);
      StringTable.saveInt(game.boardState.timeLeft / 20, 10);
      StringTable.saveInt(game.boardState.failedCount, 14);
      StringTable.saveInt(game.boardState.hintsUsed, 18);
      StringTable.saveInt(game.hintsTotal, 22);
      StringTable.saveInt(game.hardMode ? 1 : 0, 26);
      StringTable.saveInt(game.stageLevel, 30);
      StringTable.saveInt(game.frameCount, 34);
      StringTable.saveInt(game.loadStage, 38);
      StringTable.saveLong(game.boardState.elapsedMillis, 598);
      StringTable.saveLong(game.boardState.lastUpdate, 614);
      StringTable.saveInt(game.pendingLayout, 46);
      StringTable.saveInt(game.bonusMode ? 1 : 0, 50);
      StringTable.saveInt(this.saved ? 1 : 0, 54);
      StringTable.saveInt(game.lastHints, 58);
      StringTable.saveInt(game.autoPlay ? 1 : 0, 62);
      
      // Slot 1 is written after all other fields in the same locked batch, and load checks it
      // before reading anything.
      StringTable.saveBoolean(true, 1);
      StringTable.commit();
    }
  }
  
  /**
   * Draws text[start, start+length), clipped at limit. Returns -1 when start is already at or past
   * limit. Otherwise it returns the drawn line's width in pixels.
   */
  public static int drawLine(Graphics graphics, TextRenderer2 renderer, String text, int x, int y, int width, int align, int start, int length, int limit, Vector lines)
  {
    // For example, start 10, length 8 and limit 15 shorten the line to 5 characters; a start at 15
    // or beyond returns -1.
    if (start + length > limit) {
      length = limit - start;
      if (length <= 0) {
        return -1;
      }
    }
    String str = text.substring(start, start + length);
    // Only align 0 is handled, and it centers the text: a 40-pixel string in a 100-pixel width
    // starts 30 pixels in.
    if (align == 0)
    {
      float f = renderer.getWidth(str);
      
      x = (int)(x + width / 2 - f / 2.0F);
    }
    
    renderer.drawText(graphics, str, 0.5F + x, y);
    
    if (lines != null) {
      lines.addElement(str);
    }
    return (int)renderer.getWidth(str);
  }
  
  /**
   * The first line starts at the width in lastWidthOut[0], so text can continue a line drawn by an
   * earlier call; later lines start at rect.x. A limit below 0 means the whole text. Returns the y
   * offset of the last line drawn: two lines give 13, and none gives -13. maxWidthOut[0] ends as
   * the largest line width measured.
   */
  public static int drawWrappedText(Graphics graphics, TextRenderer2 renderer, Rect rect, String text, int x, int y, int[] maxWidthOut, int limit, int[] lastWidthOut, Vector lines)
  {
    if (limit < 0) {
      limit = text.length();
    }
    int offsetY = 0;
    int index = 0;
    int lineStart = 0;
    char c = '\000';
    int lastSpace = -1;
    int widest = 0;
    int lineWidth = 0;
    int maxLineWidth = 0;
    // Continue from the width left by the previous call
    int offsetX;
    int width = offsetX = lastWidthOut[0];
    while (index < text.length()) {
      c = text.charAt(index);
      if (c == ' ') {
        lastSpace = index;
        lineWidth = width;
      }
      else if (c == '\n') {
        lineWidth = width;
        // Forcing the width past the rectangle makes the check below end the line at this newline.
        width = (int)rect.width + 1;
        lastSpace = index;
        index++;
      }
      
      width = (int)(width + renderer.getWidth("" + c));
      
      if (width > rect.width) {
        int drawn;
        if (lastSpace != -1) {
          drawLine(graphics, renderer, text, (int)rect.x + offsetX, (int)rect.y + offsetY, (int)rect.width, 0, lineStart, lastSpace - lineStart, limit, null);
          
          drawn = width + offsetX;
          if (drawn < 0) {
            break;
          }
          index = lastSpace + 1;
          if (c != '\n') {
            // Spaces after a wrap are skipped, but not after a newline, so leading spaces on a new
            // line are kept.
            for (; (index < text.length()) && (text.charAt(index) == ' '); index++);
          }
          
        }
        else
        {
          // When even the first character overflows, it is still drawn alone so the scan always
          // advances. For example, a 5-pixel rectangle and an 8-pixel glyph give one-character
          // lines.
          if (index < lineStart + 1) {
            index++;
          }
          drawn = drawLine(graphics, renderer, text, (int)rect.x + offsetX, (int)rect.y + offsetY, (int)rect.width, 0, lineStart, index - lineStart, limit, null);
          
          if (drawn < 0) {
            break;
          }
          lineWidth = drawn;
          if (drawn > maxWidthOut[0]) {
            maxWidthOut[0] = drawn;
          }
          lastWidthOut[0] = drawn;
        }
        if (drawn > widest) {
          widest = drawn;
          if (lineWidth == 0) {
            lineWidth = drawn;
          }
        }
        
        lineStart = index;
        lastSpace = -1;
        width = 0;
        offsetX = 0;
        offsetY += 13;
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        lineWidth = 0;
        continue;
      }
      index++;
    }
    
    // The rest is drawn as a final line. drawLine returns -1 when limit was already reached, and
    // then nothing is counted.
    if (lineStart < text.length()) {
      int drawn = drawLine(graphics, renderer, text, (int)rect.x + offsetX, (int)rect.y + offsetY, (int)rect.width, 0, lineStart, text.length() - lineStart, limit, null);
      
      if (drawn >= 0) {
        maxLineWidth = Math.max(maxLineWidth, drawn);
        if (drawn > maxWidthOut[0]) {
          maxWidthOut[0] = drawn;
        }
        lastWidthOut[0] = drawn;
        offsetY += 13;
      }
    }
    else if (c == '\n') {
      offsetY += 13;
      lastWidthOut[0] = 0;
    }
    
    if (maxLineWidth == 0) {
      maxLineWidth = width;
    }
    
    maxWidthOut[0] = maxLineWidth;
    return offsetY - 13;
  }
}
