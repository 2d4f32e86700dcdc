package lannovik.lannovik.aaaredesign

import androidx.appcompat.app.AppCompatActivity

/**
 * The program's activities are AppCompat activities (AppCompatDelegate night mode and per-app
 * locales), so they need an AppCompat theme.
 */
abstract class BaseAppCompatActivity : AppCompatActivity()
